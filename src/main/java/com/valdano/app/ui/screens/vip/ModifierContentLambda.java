/*
 * Compose content callback that passes a captured Modifier and changed flags to a header
 * composable: BoostOrderHeader when kind is 0, PilotMallHeader for any other kind.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ModifierContentLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that invoke calls
    public final int $kind;
    public final int $$changed;
    public final Modifier $modifier;

    /**
     * Arguments are modifier, changed flags, then kind.
     */
    public ModifierContentLambda(Modifier modifier, int i, int i2) {
        this.$kind = i2;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument from Compose is unboxed only as a type check; the captured flags
        // are what the header receives.
        Composer art = (Composer) obj;
        ((Number) obj2).intValue();
        Modifier modifier = this.$modifier;
        switch (this.$kind) {
            case 0:
                BoostOrderScreenKt.BoostOrderHeader(modifier, art, this.$$changed);
                return kotlin.Unit.INSTANCE;
            default:
                PilotMallSectionKt.PilotMallHeader(modifier, art, this.$$changed);
                return kotlin.Unit.INSTANCE;
        }
    }
}
