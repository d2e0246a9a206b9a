/*
 * A two-argument composable lambda that renders one selectable labelled option:
 * ApplicationsReceivedScreenKt.FilterChip in mode 0 or JobSalaryDetailScreenKt.SalaryOptionItem
 * otherwise. Both get the same label, selected flag, click callback and int value.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LabelComposable implements Function2 {
    public final int mode;
    public final String label;
    public final boolean selected;
    public final Function0 onClick;
    public final int changed;

    /**
     * Parameter order differs from field order: changed comes second and mode comes last.
     */
    public LabelComposable(String label, int changed, boolean selected, Function0 onClick, int mode) {
        this.mode = mode;
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        Function0 onClick = this.onClick;
        switch (mode) {
            case 0:
                // Any mode other than 0 falls through to the salary option, so an unexpected mode
                // still renders something.
                ApplicationsReceivedScreenKt.FilterChip(this.label, this.selected, onClick, composer, this.changed);
                return Unit.INSTANCE;
            default:
                JobSalaryDetailScreenKt.SalaryOptionItem(this.label, this.selected, onClick, composer, this.changed);
                return Unit.INSTANCE;
        }
    }
}
