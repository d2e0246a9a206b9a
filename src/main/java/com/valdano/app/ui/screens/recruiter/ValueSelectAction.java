/*
 * A no-argument action that passes a captured String to onSelect, then closes a dialog state and
 * returns Unit.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ValueSelectAction implements Function0 {
    public final int mode;
    public final Function1 onSelect;
    public final String value;
    public final MutableState dialogState;

    public ValueSelectAction(Function1 onSelect, String value, MutableState dialogState, int mode) {
        this.mode = mode;
        this.onSelect = onSelect;
        this.value = value;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        MutableState dialogState = this.dialogState;
        String value = this.value;
        Function1 onSelect = this.onSelect;
        // Mode 0 closes through JobEditScreenKt.setFlagState with false; any other mode writes
        // null, so in that mode the state takes a nullable value rather than a flag.
        switch (this.mode) {
            case 0:
                // onSelect runs before the state changes in both modes.
                onSelect.invoke((Object) value);
                JobEditScreenKt.setFlagState(dialogState, false);
                break;
            default:
                onSelect.invoke((Object) value);
                int i = JobSalaryDetailScreenKt.defaultIndex;
                dialogState.setValue(null);
                break;
        }
        return unitValue;
    }
}
