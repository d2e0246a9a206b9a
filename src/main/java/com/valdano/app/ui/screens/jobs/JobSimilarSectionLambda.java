/*
 * Stores the arguments of one composable call so that call can be repeated later from a Composer
 * and a changed value. The two constructors put different things in data: a list with a
 * caller-chosen variant, or a callback with the variant fixed at 2. invoke casts data back
 * according to variant.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.ui.screens.mine.MineSeekerLightKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart body for two screens. Variants 0 and 1 both redraw JobSimilarSection with data as its
 * list. Any other variant draws renderSeekerLight with data as a Function1 callback, so the type of data
 * must match the variant.
 */
public final class JobSimilarSectionLambda implements Function2 {
    public final int variant;
    public final int number;
    public final boolean flag;
    public final Object data;
    public final int changed;
    public final int defaults;

    /**
     * Argument order differs from the other constructor, with flag first and then number. This one
     * always yields the renderSeekerLight branch.
     */
    public JobSimilarSectionLambda(boolean flag, int number, int changed, Function1 callback, int defaults) {
        this.variant = 2;
        this.flag = flag;
        this.number = number;
        this.changed = changed;
        this.data = callback;
        this.defaults = defaults;
    }

    /**
     * Passing 2 or higher here would send the list to renderSeekerLight, where the Function1 cast
     * fails.
     */
    public JobSimilarSectionLambda(int number, boolean flag, List list, int changed, int defaults, int variant) {
        this.variant = variant;
        this.number = number;
        this.flag = flag;
        this.data = list;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                ((Integer) changedArg).intValue();
                Composer composer = (Composer) composerArg;
                int defaultIndex = JobDetailScreenKt.DEFAULT_INDEX;
                boolean flag = this.flag;
                List list = (List) this.data;
                // The lowest bit of changed is set before updateChangedFlags, so a stored mask of
                // 6 becomes 7; defaults passes unchanged.
                JobSimilarSectionKt.JobSimilarSection(this.number, flag, list, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                ((Integer) changedArg).intValue();
                Composer composer2 = (Composer) composerArg;
                int defaultIndex2 = JobDetailScreenKt.DEFAULT_INDEX;
                boolean flag2 = this.flag;
                List list2 = (List) this.data;
                // Same call as variant 0.
                JobSimilarSectionKt.JobSimilarSection(this.number, flag2, list2, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // renderSeekerLight gets changed and defaults exactly as stored, in the order
                // flag, number, changed, callback.
                MineSeekerLightKt.renderSeekerLight(this.flag, this.number, this.changed, (Function1) this.data, composer3, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
