/*
 * Handles a copy action on the VIP pricing screen. It first sets copiedState to null, then passes
 * the current order link to AppLogger.log along with the context, and finally launches a coroutine
 * in the given scope. That coroutine is built with only a null argument and captures none of this
 * object's state.
 */
package com.valdano.app.ui.screens.vip;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.util.AppLogger;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VipCopyOrderAction implements Function0 {
    public final Context context;
    public final CoroutineScope scope;
    public final MutableState copiedState;
    public final MutableState orderLinkState;

    public VipCopyOrderAction(Context context, CoroutineScope scope, MutableState copiedState, MutableState orderLinkState) {
        this.context = context;
        this.scope = scope;
        this.copiedState = copiedState;
        this.orderLinkState = orderLinkState;
    }

    @Override
    public final Object invoke() {
        this.copiedState.setValue(null);
        // The cast requires orderLinkState to hold a String or null; any other value throws
        // ClassCastException before the launch.
        AppLogger.log(this.context, (String) this.orderLinkState.getValue());
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VipPricingScreenKt$VipPricingScreenContent$9$2$1$1$1(null));
        return Unit.INSTANCE;
    }
}
