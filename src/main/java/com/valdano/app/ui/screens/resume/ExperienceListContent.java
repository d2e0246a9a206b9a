/*
 * Recomposition callback for the experience lists. It keeps the item list, the edit and delete
 * callbacks and the change flags. On each invoke it re-runs either the education list or the work
 * experience list with the supplied composer.
 */
package com.valdano.app.ui.screens.resume;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ExperienceListContent implements Function2 {
    public final int $$changed;
    public final Function1 $onDelete;
    public final List $items;
    public final Function1 $onEdit;
    /**
     * 0 draws EducationList; every other value draws WorkExperienceList.
     */
    public final int kind;

    public ExperienceListContent(List arg_items, Function1 arg_onEdit, Function1 arg_onDelete, int i, int i2) {
        this.kind = i2;
        this.$items = arg_items;
        this.$onEdit = arg_onEdit;
        this.$onDelete = arg_onDelete;
        this.$$changed = i;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Function1 onDelete = this.$onDelete;
        Function1 onEdit = this.$onEdit;
        List list = this.$items;
        int changed = this.$$changed;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Both branches get the same flags, derived only from the captured value: for example
        // $$changed 6 becomes 7 before updateChangedFlags. The passed-in Integer is unboxed but
        // ignored.
        int changedOr = changed | 1;
        int i = ResumeEditScreenKt.classInitMarker;
        switch (kind) {
            case 0:
                ExperienceEditorsKt.EducationList(list, onEdit, onDelete, composer, RecomposeScopeImplKt.updateChangedFlags(changedOr));
                break;
            default:
                ExperienceEditorsKt.WorkExperienceList(list, onEdit, onDelete, composer, RecomposeScopeImplKt.updateChangedFlags(changedOr));
                break;
        }
        return unit;
    }
}
