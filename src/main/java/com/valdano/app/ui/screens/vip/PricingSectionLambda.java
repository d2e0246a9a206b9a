/*
 * Compose content callback for sections that need only the Composer and changed flags. Kind 0
 * draws MallTabDivider, 1 PricingHeader, 2 PricingFooter and any other value PricingNotes.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;

public final class PricingSectionLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that invoke calls
    public final int $kind;
    public final int $$changed;

    /**
     * The first argument is the changed flags and the second the kind; nothing else is captured,
     * so instances differ only in these two ints.
     */
    public PricingSectionLambda(int i, int i2) {
        this.$kind = i2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$kind;
        Composer art = (Composer) obj;
        ((Number) obj2).intValue();
        int i2 = this.$$changed;
        switch (i) {
            case 0:
                PropMallMallTabKt.MallTabDivider(art, i2);
                return kotlin.Unit.INSTANCE;
            case 1:
                VipPricingScreenKt.PricingHeader(art, i2);
                return kotlin.Unit.INSTANCE;
            case 2:
                VipPricingScreenKt.PricingFooter(art, i2);
                return kotlin.Unit.INSTANCE;
            default:
                VipPricingScreenKt.PricingNotes(art, i2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
