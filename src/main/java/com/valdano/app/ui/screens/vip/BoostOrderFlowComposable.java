/*
 * Wraps one of two boost-order composables as a Function2 that takes a Composer and a changed
 * mask, so it can be stored now and invoked later with the arguments captured here. Kind 0 renders
 * BoostOrderFlowContent and any other kind renders BoostOrderFlowActions, both with the same
 * state, flow and action callback.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class BoostOrderFlowComposable implements Function2 {
    public final int kind;
    public final BoostOrderState boostOrderState;
    public final BoostOrderFlow flow;
    public final Function1 onAction;
    /**
     * Passed to the composable instead of the changed value that invoke receives.
     */
    public final int changedFlags;

    public BoostOrderFlowComposable(BoostOrderState boostOrderState, BoostOrderFlow flow, Function1 onAction, int changedFlags, int kind) {
        this.kind = kind;
        this.boostOrderState = boostOrderState;
        this.flow = flow;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    /**
     * Only the composer is taken from the call; the second argument is never read.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Function1 onAction = this.onAction;
        switch (this.kind) {
            case 0:
                BoostOrderScreenKt.BoostOrderFlowContent(this.boostOrderState, this.flow, onAction, composer, this.changedFlags);
                break;
            default:
                BoostOrderScreenKt.BoostOrderFlowActions(this.boostOrderState, this.flow, onAction, composer, this.changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
