/*
 * When invoked, writes the captured step index into the captured BoostOrderState through setDays
 * and returns Unit.
 */
package com.valdano.app.ui.screens.vip;

public final class BoostOrderResetAction implements kotlin.jvm.functions.Function0 {
    public final BoostOrderState $state;
    public final int $stepIndex;

    public BoostOrderResetAction(BoostOrderState boostOrderState, int i) {
        this.$state = boostOrderState;
        this.$stepIndex = i;
    }

    @Override
    public final Object invoke() {
        this.$state.setDays(this.$stepIndex);
        return kotlin.Unit.INSTANCE;
    }
}
