/*
 * Writes one fixed value into a single MutableState, chosen by mode. Mode 0 writes the string
 * "super_top", mode 1 passes true to JobManageScreenKt.writeFlag, and every other mode writes
 * null, Boolean.FALSE or Boolean.TRUE. Many modes write the same value, so they differ only in
 * which state the caller passes in.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    /**
     * Cases run from 0 to 26. Null is written for 2, 3, 4, 7, 10, 12, 15–20 and 23–26. FALSE is
     * written for 5, 6, 8, 11, 14 and 22, and TRUE for 9, 13 and 21. Any other value writes null
     * through default.
     */
    public final int mode;
    /**
     * Nothing here checks the value type. Mode 0 writes a String and the other direct writes use
     * Boolean or null, so the state passed in must be read with the matching type.
     */
    public final MutableState state;

    public ResetStateAction(int mode, MutableState state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // The only case that writes a String.
                this.state.setValue("super_top");
                return Unit.INSTANCE;
            }
            case 1:
                // The only case that does not write directly; it passes true to writeFlag together
                // with the state.
                JobManageScreenKt.writeFlag(this.state, true);
                return Unit.INSTANCE;
            case 2: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 5: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 6: {
                int index = JobSalaryDetailScreenKt.defaultIndex;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 7: {
                int index = JobSalaryDetailScreenKt.defaultIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 8: {
                int index = JobSalaryDetailScreenKt.defaultIndex;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 9: {
                int index = JobSalaryDetailScreenKt.defaultIndex;
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 10: {
                int index = JobSalaryDetailScreenKt.defaultIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15: {
                int index = SubAccountsScreenKt.initialIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 16: {
                int index = SubAccountsScreenKt.initialIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 17: {
                int index = SubAccountsScreenKt.initialIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 18: {
                int index = SubAccountsScreenKt.initialIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 19:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23: {
                int index = SubAccountsScreenKt.initialIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 24: {
                int index = SubAccountsScreenKt.initialIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 25: {
                int index = SubAccountsScreenKt.initialIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 26: {
                int index = SubAccountsScreenKt.initialIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            // Reached by negative modes and by modes of 27 or more, and writes null.
            default: {
                int index = SubAccountsScreenKt.initialIndex;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
