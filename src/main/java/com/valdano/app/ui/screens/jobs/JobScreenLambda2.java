/*
 * Restart lambda that redraws one of two option rows, the job-detail option or the recruiter
 * boost-type option, using the title, subtitle, label, selection, modifier and click handler
 * captured at construction. Both rows take the same argument list, and variant picks which
 * composable gets it: 0 means the job-detail row, any other value the boost-type row.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.valdano.app.ui.screens.recruiter.JobManageScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class JobScreenLambda2 implements Function2 {
    public final int variant;
    public final String title;
    public final String subtitle;
    public final String label;
    public final boolean selected;
    public final Modifier modifier;
    public final Function0 onClick;
    /**
     * Compose change and defaults masks, forwarded to the composable exactly as stored, without
     * the updateChangedFlags step used by the other restart lambdas in this package.
     */
    public final int changed;
    public final int defaults;

    public JobScreenLambda2(String title, String subtitle, String label, boolean selected, Modifier modifier, Function0 onClick, int changed, int defaults, int variant) {
        this.variant = variant;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.selected = selected;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                ((Number) changedArg).intValue();
                Composer composer = (Composer) composerArg;
                String title = this.title;
                String subtitle = this.subtitle;
                String label = this.label;
                boolean selected = this.selected;
                Modifier modifier = this.modifier;
                Function0 onClick = this.onClick;
                // onClick is handed through; this class never calls it itself.
                JobDetailScreenKt.renderJobDetailOption(title, subtitle, label, selected, modifier, onClick, composer, this.changed, this.defaults);
                return Unit.INSTANCE;
            default:
                ((Number) changedArg).intValue();
                Composer composer2 = (Composer) composerArg;
                String title2 = this.title;
                String subtitle2 = this.subtitle;
                String label2 = this.label;
                boolean selected2 = this.selected;
                Modifier modifier2 = this.modifier;
                Function0 onClick2 = this.onClick;
                JobManageScreenKt.renderBoostTypeOption(title2, subtitle2, label2, selected2, modifier2, onClick2, composer2, this.changed, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
