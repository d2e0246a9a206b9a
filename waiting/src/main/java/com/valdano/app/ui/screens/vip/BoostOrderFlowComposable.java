package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;

import base.UnitValue;
import functions.TwoArgAction;
import functions.ValueCallback2;

/**
 * Composable lambda that renders the flow content for kind 0 and the flow actions for any other
 * kind.
 */
public final class BoostOrderFlowComposable implements TwoArgAction {
    public final int kind;
    public final BoostOrderState boostOrderState;
    public final BoostOrderFlow flow;
    public final ValueCallback2 onAction;
    public final int changedFlags;

    public BoostOrderFlowComposable(BoostOrderState boostOrderState, BoostOrderFlow flow, ValueCallback2 onAction, int changedFlags, int kind) {
        this.kind = kind;
        this.boostOrderState = boostOrderState;
        this.flow = flow;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ValueCallback2 onAction = this.onAction;
        switch (this.kind) {
            case 0:
                // Both renderers receive the same state, flow and callback.
                BoostOrderScreenKt.BoostOrderFlowContent(this.boostOrderState, this.flow, onAction, composer, this.changedFlags);
                break;
            default:
                BoostOrderScreenKt.BoostOrderFlowActions(this.boostOrderState, this.flow, onAction, composer, this.changedFlags);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
