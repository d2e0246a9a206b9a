/*
 * Recomposition callback for the resume list screen. It stores every argument of ResumeListScreen
 * plus both flag words, and when invoked with a composer it calls the screen again with them. Both
 * kinds run the same call, so kind does not change the behaviour.
 */
package com.valdano.app.ui.screens.resume;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResumeListScreenContent implements Function2 {
    /**
     * First flag word. On every invoke its lowest bit is added and the result goes through
     * updateChangedFlags.
     */
    public final int $$changed;
    /**
     * Second flag word, passed on unchanged.
     */
    public final int $$changed1;
    public final Function1 $onDelete;
    public final boolean $isLoading;
    public final Function0 $onAddClick;
    public final Function1 $onItemClick;
    public final Function0 $onBack;
    public final Function1 $onEdit;
    public final Function0 $onRefresh;
    public final int kind;

    public ResumeListScreenContent(Function0 onAddClick, Function1 onItemClick, Function0 onBack, Function1 onEdit, Function1 onDelete, Function0 onRefresh, boolean isLoading, int i, int i2, int i3) {
        this.kind = i3;
        this.$onAddClick = onAddClick;
        this.$onItemClick = onItemClick;
        this.$onBack = onBack;
        this.$onEdit = onEdit;
        this.$onDelete = onDelete;
        this.$onRefresh = onRefresh;
        this.$isLoading = isLoading;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The Integer argument is only unboxed; the captured flags are what the screen
                // receives. For example, $$changed 48 becomes 49 before updateChangedFlags.
                ResumeListScreenKt.ResumeListScreen(this.$onAddClick, this.$onItemClick, this.$onBack, this.$onEdit, this.$onDelete, this.$onRefresh, this.$isLoading, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ResumeListScreenKt.ResumeListScreen(this.$onAddClick, this.$onItemClick, this.$onBack, this.$onEdit, this.$onDelete, this.$onRefresh, this.$isLoading, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
                return Unit.INSTANCE;
        }
    }
}
