/*
 * Redraws the home search glass icon with the captured size and tint when Compose invokes this
 * restart body.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchGlassIconLambda implements Function2 {
    public final float size;
    public final long tint;
    public final int changed;

    public SearchGlassIconLambda(long tint, int changed, float size) {
        this.size = size;
        this.tint = tint;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        Composer composer = (Composer) composerArg;
        // Sets the lowest bit of the stored changed mask before updateChangedFlags, as in
        // JobSimilarSectionLambda; size and tint pass unchanged.
        MiniProgramHomeDiscoveryKt.HomeSearchGlassIcon_1jbw_BE(this.size, this.tint, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
