/*
 * Starts a consultant request for one VIP package. It closes the dialog by setting its state to
 * null, then launches the request coroutine in the given scope. Loading, message and result
 * holders go to the coroutine, and invoke returns Unit without waiting for the request.
 */
package com.valdano.app.ui.screens.vip;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.VipPackage;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VipRequestConsultantAction implements Function0 {
    public final VipPackage vipPackage;
    public final MutableState dialogState;
    public final CoroutineScope scope;
    public final Context context;
    public final MutableState loadingState;
    public final MutableState messageState;
    public final MutableState resultState;

    public VipRequestConsultantAction(CoroutineScope scope, Context context, VipPackage vipPackage, MutableState dialogState, MutableState loadingState, MutableState messageState, MutableState resultState) {
        this.vipPackage = vipPackage;
        this.dialogState = dialogState;
        this.scope = scope;
        this.context = context;
        this.loadingState = loadingState;
        this.messageState = messageState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        // The dialog state is cleared before the launch, so the dialog closes at once, before the
        // request coroutine has run.
        this.dialogState.setValue(null);
        // Passes a true flag, the context, the package, the three state holders and the fixed tag
        // vip_unverified. Because the request runs in scope, cancelling that scope also cancels
        // it.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VipPricingScreenKt$VipPricingScreenContent$requestConsultant$1(true, this.context, this.vipPackage, this.loadingState, this.messageState, "vip_unverified", this.resultState, null));
        return Unit.INSTANCE;
    }
}
