/*
 * Recomposition callback for the education editor. It replays the captured item, the two callbacks
 * and the change flags into one of two composables, chosen by kind, each time Compose invokes it
 * with a composer.
 */
package com.valdano.app.ui.screens.resume;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.EducationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ExperienceEditContent implements Function2 {
    /**
     * 0 selects EducationEditSheet; any other value selects showEducationInlineEditor.
     */
    public final int kind;
    public final Function0 $onSave;
    public final EducationItem $item;
    public final Function1 $onDismiss;
    public final int $$changed;

    public ExperienceEditContent(EducationItem educationItem, Function0 onSave, Function1 arg_onDismiss, int i, int i2) {
        this.kind = i2;
        this.$item = educationItem;
        this.$onSave = onSave;
        this.$onDismiss = arg_onDismiss;
        this.$$changed = i;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Function0 onSave = this.$onSave;
        EducationItem item = this.$item;
        int changed = this.$$changed;
        Function1 onDismiss = this.$onDismiss;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        // The Integer argument is only cast and read, never used. The captured $$changed is what
        // reaches the composables, so an argument of another type fails here with
        // ClassCastException.
        Integer changedValue = (Integer) changedArg;
        switch (kind) {
            case 0:
                changedValue.intValue();
                // Only the kind 0 branch sets the lowest bit and runs updateChangedFlags, for
                // example 6 becomes 7. The default branch passes the captured flags through
                // untouched.
                int changedOr = changed | 1;
                int i = ResumeEditScreenKt.classInitMarker;
                ExperienceEditorsKt.EducationEditSheet(item, onSave, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changedOr));
                break;
            default:
                changedValue.getClass();
                ResumeEditScreenKt.showEducationInlineEditor(item, onSave, onDismiss, composer, changed);
                break;
        }
        return unit;
    }
}
