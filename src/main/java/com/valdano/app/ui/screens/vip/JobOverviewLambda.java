/*
 * Compose content callback that renders one card for a PropMallJob and its PropMallOverview. It
 * calls JobPromotionCard for kind 0 and JobStatusCard otherwise, and both receive the same
 * captured click handler and changed flags.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.PropMallJob;
import com.valdano.app.data.model.PropMallOverview;

public final class JobOverviewLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that invoke calls
    public final int $kind;
    public final PropMallJob $job;
    public final PropMallOverview $overview;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final int $$changed;

    /**
     * Note the last two arguments: the changed flags come first, the kind last.
     */
    public JobOverviewLambda(PropMallJob propMallJob, PropMallOverview propMallOverview, kotlin.jvm.functions.Function0 noArgAction, int i, int i2) {
        this.$kind = i2;
        this.$job = propMallJob;
        this.$overview = propMallOverview;
        this.$onClick = noArgAction;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The int argument supplied by Compose is unboxed and discarded; the flags captured at
        // construction are what the card receives.
        int i = this.$kind;
        Composer art = (Composer) obj;
        ((Number) obj2).intValue();
        kotlin.jvm.functions.Function0 onClick = this.$onClick;
        switch (i) {
            case 0:
                int i2 = this.$$changed;
                PropMallMallTabKt.JobPromotionCard(this.$job, this.$overview, onClick, art, i2);
                return kotlin.Unit.INSTANCE;
            // Every kind other than 0 falls through to JobStatusCard.
            default:
                int i3 = this.$$changed;
                PropMallMallTabKt.JobStatusCard(this.$job, this.$overview, onClick, art, i3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
