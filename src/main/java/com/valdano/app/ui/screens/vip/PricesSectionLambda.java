/*
 * Compose content callback that renders a pilot pricing element from captured PropMallPrices and a
 * click action. Kind 0 draws PilotPurchaseBar and any other kind draws PilotPriceSummary, each
 * with the stored changed flags.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.PropMallPrices;

public final class PricesSectionLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that invoke calls
    public final int $kind;
    public final int $$changed;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final PropMallPrices $prices;

    /**
     * Argument order is prices, action, changed flags, kind, which differs from the order the
     * fields are declared in.
     */
    public PricesSectionLambda(PropMallPrices propMallPrices, kotlin.jvm.functions.Function0 noArgAction, int i, int i2) {
        this.$kind = i2;
        this.$prices = propMallPrices;
        this.$onClick = noArgAction;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$kind;
        Composer art = (Composer) obj;
        ((Number) obj2).intValue();
        // Both branches receive the same captured action; the kind changes only which composable
        // gets it.
        kotlin.jvm.functions.Function0 action = this.$onClick;
        switch (i) {
            case 0:
                int i2 = this.$$changed;
                PilotMallSectionKt.PilotPurchaseBar(this.$prices, action, art, i2);
                return kotlin.Unit.INSTANCE;
            default:
                int i3 = this.$$changed;
                PilotMallSectionKt.PilotPriceSummary(this.$prices, action, art, i3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
