/*
 * A composable two-argument lambda that renders one of two panels with the same captured enabled
 * flag, action callback and change flags. Variant 0 draws MineSeekerBanner, and any other variant
 * draws JobSalaryDetailPanel; both return Unit.
 */
package com.valdano.app.ui.screens.mine;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.recruiter.JobSalaryDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MineScreenContent implements Function2 {
    public final int variant;
    public final boolean enabled;
    public final Function1 onAction;
    public final int changed;

    /**
     * The third argument is the change flags and the fourth is the variant, so swapping them picks
     * the wrong panel and passes the wrong flags.
     */
    public MineScreenContent(boolean enabled, Function1 onAction, int i, int i2) {
        this.variant = i2;
        this.enabled = enabled;
        this.onAction = onAction;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                MineSeekerLightKt.MineSeekerBanner(this.enabled, this.onAction, composer, this.changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                JobSalaryDetailScreenKt.JobSalaryDetailPanel(this.enabled, this.onAction, composer2, this.changed);
                return Unit.INSTANCE;
        }
    }
}
