/*
 * Click handler for a VIP package that starts the purchase flow in a coroutine. On invoke, if the
 * selected-id state holds null, it launches the handlePackage suspend block on the captured scope.
 * That block receives the package, the purchase callback, the scope itself, the Context, and the
 * selection, dialog, submitting, price, sheet, success and status states. When the selected-id
 * state is non-null the click does nothing and Unit is returned.
 */
package com.valdano.app.ui.screens.vip;


import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.VipPackage;

public final class PackageSubscribeAction implements kotlin.jvm.functions.Function0 {
    public final VipPackage $pkg;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final MutableState $selectedId;
    public final MutableState $dialogState;
    public final kotlin.jvm.functions.Function1 $onPurchase;
    public final MutableState $submittingState;
    public final MutableState $priceState;
    public final Context $context;
    public final MutableState $sheetState;
    public final MutableState $successState;
    public final MutableState $statusState;

    /**
     * The seven MutableState arguments map in order to selection, dialog, submitting, price,
     * sheet, success and status; swapping two of them still compiles because all share the raw
     * MutableState type.
     */
    public PackageSubscribeAction(VipPackage vipPackage, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, kotlin.jvm.functions.Function1 onPurchase, MutableState mutableState3, MutableState mutableState4, Context context, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        this.$pkg = vipPackage;
        this.$scope = coroutineScope;
        this.$selectedId = mutableState;
        this.$dialogState = mutableState2;
        this.$onPurchase = onPurchase;
        this.$submittingState = mutableState3;
        this.$priceState = mutableState4;
        this.$context = context;
        this.$sheetState = mutableState5;
        this.$successState = mutableState6;
        this.$statusState = mutableState7;
    }

    @Override
    public final Object invoke() {
        MutableState selectedId = this.$selectedId;
        MutableState priceState = this.$priceState;
        VipPackage pkg = this.$pkg;
        // only start a purchase when no package is currently being handled
        if (selectedId.getValue() == null) {
            MutableState dialog = this.$dialogState;
            kotlin.jvm.functions.Function1 onPurchase = this.$onPurchase;
            MutableState submittingState = this.$submittingState;
            kotlinx.coroutines.CoroutineScope scope = this.$scope;
            Context context = this.$context;
            MutableState sheetState = this.$sheetState;
            MutableState successState = this.$successState;
            MutableState status = this.$statusState;
            // EmptyCoroutineContext adds nothing to the scope's own context, and DEFAULT start
            // schedules the block at once. The Job returned by launch is not kept, so the started
            // work cannot be cancelled from this handler.
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VipPricingScreenKt$VipPricingScreenContent$handlePackage$1(pkg, false, selectedId, dialog, onPurchase, submittingState, priceState, scope, context, sheetState, successState, status, null));
        }
        return kotlin.Unit.INSTANCE;
    }
}
