/*
 * Handles clicks on one of two sort choices. Both kinds clear sortState and filterState, write the
 * label text, set visibleState to true through writeBooleanState, then call onReset. Kind 0 writes
 * the label "综合排序" and any other kind writes "最新发布".
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SortOptionAction implements Function0 {
    public final Function0 onReset;
    public final MutableState sortState;
    public final MutableState labelState;
    public final MutableState filterState;
    public final MutableState visibleState;
    public final int kind;

    /**
     * Unlike the index-only handlers, kind comes last here, and any non-zero value selects the
     * second label.
     */
    public SortOptionAction(Function0 onReset, MutableState sortState, MutableState labelState, MutableState filterState, MutableState visibleState, int kind) {
        this.kind = kind;
        this.onReset = onReset;
        this.sortState = sortState;
        this.labelState = labelState;
        this.filterState = filterState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        Unit UNIT = Unit.INSTANCE;
        Function0 onReset = this.onReset;
        MutableState visibleState = this.visibleState;
        MutableState filterState = this.filterState;
        MutableState labelState = this.labelState;
        MutableState sortState = this.sortState;
        switch (this.kind) {
            case 0:
                sortState.setValue(null);
                labelState.setValue("综合排序");
                filterState.setValue(null);
                JobListScreenKt.writeBooleanState(visibleState, true);
                // onReset runs last, after all four states are written, so it sees the new label
                // and the cleared sort and filter values.
                onReset.invoke();
                return UNIT;
            default:
                sortState.setValue(null);
                labelState.setValue("最新发布");
                filterState.setValue(null);
                JobListScreenKt.writeBooleanState(visibleState, true);
                // The default branch repeats kind 0's steps in the same order, with only the label
                // text changed.
                onReset.invoke();
                return UNIT;
        }
    }
}
