/*
 * Writes one value into a single MutableState when invoked, with kind choosing that value: null,
 * true, false, the negation of the current Boolean, or a role. Several kinds write the same value,
 * so the state's holder decides what type the chosen kind may write.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.UserRole;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {

    public final int kind;

    public final MutableState state;

    public StateResetAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 8, 9, 10, 11, 13 and 14 clear the state to null; 1 and 4 set true; 2, 6 and 7
        // set false; 12 sets RECRUITER. Any value not listed, such as 15 or -1, falls to default
        // and sets SEEKER.
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                // The state must already hold a non-null Boolean, because unboxing null throws
                // NullPointerException; true becomes false and false becomes true.
                MutableState state = this.state;
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                MutableState state2 = this.state;
                // This toggle reads the current value through LoginScreenKt.isToggled rather than
                // casting directly, then stores the negation.
                state2.setValue(Boolean.valueOf(!LoginScreenKt.isToggled(state2)));
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(UserRole.RECRUITER);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(null);
                return Unit.INSTANCE;
            default:
                this.state.setValue(UserRole.SEEKER);
                return Unit.INSTANCE;
        }
    }
}
