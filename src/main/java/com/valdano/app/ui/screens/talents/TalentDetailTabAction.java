/*
 * Holds two states and acts on them by kind. It either clears the second state when the first is
 * false, or writes a tab name into the first and calls setDialogVisible with true on the second.
 */
package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.MutableState;

public final class TalentDetailTabAction implements kotlin.jvm.functions.Function0 {

    /**
     * 0 performs the conditional clear, 1 writes "application", and any other value writes
     * "talent".
     */
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;

    public TalentDetailTabAction(int kind, MutableState firstState, MutableState secondState) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // For kind 0, firstState must hold a non-null Boolean, because it is unboxed here.
                if (!(Boolean) this.firstState.getValue()) {
                    this.secondState.setValue(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // Kinds 1 and above differ only in the string written. In those kinds firstState
                // must accept a String, even though kind 0 reads it as a Boolean.
                this.firstState.setValue("application");
                TalentDetailScreenKt.setDialogVisible(this.secondState, true);
                return kotlin.Unit.INSTANCE;
            default:
                this.firstState.setValue("talent");
                TalentDetailScreenKt.setDialogVisible(this.secondState, true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
