/*
 * Compose content callback that draws a section title from a captured string:
 * BoostOrderSectionTitle for kind 0, PilotSectionTitle for any other kind.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;

public final class StringContentLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that invoke calls
    public final int $kind;
    public final int $$changed;
    public final String $content;

    public StringContentLambda(String str, int i, int i2) {
        this.$kind = i2;
        this.$content = str;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$kind;
        Composer art = (Composer) obj;
        ((Number) obj2).intValue();
        String str = this.$content;
        switch (i) {
            case 0:
                // Both title composables take the Composer and flags before the string, unlike the
                // constructor, which takes the string first.
                BoostOrderScreenKt.BoostOrderSectionTitle(art, this.$$changed, str);
                return kotlin.Unit.INSTANCE;
            default:
                PilotMallSectionKt.PilotSectionTitle(art, this.$$changed, str);
                return kotlin.Unit.INSTANCE;
        }
    }
}
