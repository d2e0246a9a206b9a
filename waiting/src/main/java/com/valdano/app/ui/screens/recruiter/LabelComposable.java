package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

import functions.NoArgAction;
import functions.TwoArgCallback;
import lang.UnitValue;

/**
 * Mode 0 draws a filter chip, and any other mode draws a salary option item. Both get the same
 * label, selection, click action and changed value.
 */
public final class LabelComposable implements TwoArgCallback {
    public final int mode;
    public final String label;
    public final boolean selected;
    public final NoArgAction onClick;
    public final int changed;

    /**
     * Note that mode is the last constructor argument and changed is the second.
     */
    public LabelComposable(String label, int changed, boolean selected, NoArgAction onClick, int mode) {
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
        NoArgAction onClick = this.onClick;
        switch (mode) {
            case 0:
                ApplicationsReceivedScreenKt.FilterChip(this.label, this.selected, onClick, composer, this.changed);
                return UnitValue.INSTANCE;
            default:
                JobSalaryDetailScreenKt.SalaryOptionItem(this.label, this.selected, onClick, composer, this.changed);
                return UnitValue.INSTANCE;
        }
    }
}
