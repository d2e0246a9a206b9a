/*
 * Compose content callback with no kind switch. Each invoke draws BoostPriceCard from a captured
 * double, PropMallPrices, two no-argument callbacks and the stored changed flags.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.PropMallPrices;

public final class PricesWeightedLambda implements kotlin.jvm.functions.Function2 {
    public final double $weight;
    public final PropMallPrices $prices;
    public final kotlin.jvm.functions.Function0 $onAction;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final int $$changed;

    /**
     * The two Function0 arguments are kept in order as the action and click callbacks and reach
     * BoostPriceCard in that same order.
     */
    public PricesWeightedLambda(double d, PropMallPrices propMallPrices, kotlin.jvm.functions.Function0 noArgAction, kotlin.jvm.functions.Function0 noArgAction2, int i) {
        this.$weight = d;
        this.$prices = propMallPrices;
        this.$onAction = noArgAction;
        this.$onClick = noArgAction2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        double d = this.$weight;
        PropMallMallTabKt.BoostPriceCard(d, this.$prices, this.$onAction, this.$onClick, (Composer) obj, this.$$changed);
        return kotlin.Unit.INSTANCE;
    }
}
