package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.MutableState;

/**
 * Kind 0 clears the second flag when the first is false. The other kinds store a tab name and then
 * show the dialog.
 */
public final class TalentDetailTabAction implements z1.a_2 {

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
                if (!(Boolean) this.firstState.getValue()) {
                    this.secondState.setValue(Boolean.FALSE);
                }
                return l1.A_2.a;
            case 1:
                // The name is stored before the dialog is shown, so the dialog opens with it
                // already set.
                this.firstState.setValue("application");
                TalentDetailScreenKt.setDialogVisible(this.secondState, true);
                return l1.A_2.a;
            default:
                this.firstState.setValue("talent");
                TalentDetailScreenKt.setDialogVisible(this.secondState, true);
                return l1.A_2.a;
        }
    }
}
