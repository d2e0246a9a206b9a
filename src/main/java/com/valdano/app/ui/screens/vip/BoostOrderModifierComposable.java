/*
 * Wraps one of two boost-order composables as a Function2 that takes a Composer, keeping the order
 * state and the modifier to apply. Kind 0 renders BoostOrderContent and any other kind renders
 * BoostOrderSummary. Both receive the stored changedFlags rather than the mask passed to invoke.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoostOrderModifierComposable implements Function2 {
    public final int kind;
    public final BoostOrderState boostOrderState;
    public final Modifier modifier;
    /**
     * Forwarded unchanged to whichever composable runs, in place of the second argument of invoke,
     * which is ignored.
     */
    public final int changedFlags;

    public BoostOrderModifierComposable(BoostOrderState boostOrderState, Modifier modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.boostOrderState = boostOrderState;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Modifier modifier = this.modifier;
        switch (this.kind) {
            case 0:
                BoostOrderScreenKt.BoostOrderContent(this.boostOrderState, modifier, composer, this.changedFlags);
                break;
            default:
                BoostOrderScreenKt.BoostOrderSummary(this.boostOrderState, modifier, composer, this.changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
