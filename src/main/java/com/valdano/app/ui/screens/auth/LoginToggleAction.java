/*
 * Applies one of three updates to two Compose states, chosen by kind; the value types stored
 * differ between kinds.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.MutableState;

public final class LoginToggleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MutableState modeState;
    public final MutableState messageState;
    public LoginToggleAction(int n, MutableState mutableState, MutableState mutableState2) {
        this.kind = n;
        this.modeState = mutableState;
        this.messageState = mutableState2;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // If the mode is already SMS, the second state is set to true instead; otherwise
                // the mode switches to SMS.
                if (modeState.getValue() == PhoneLoginMode.SMS) {
                    messageState.setValue(true);
                } else {
                    modeState.setValue(PhoneLoginMode.SMS);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 stores an empty string in the first state and nulls the second, so here
                // the states hold text rather than a mode.
                modeState.setValue("");
                messageState.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Any other kind sets the first state to false and puts a fixed message into the
                // second.
                modeState.setValue(false);
                messageState.setValue("已取消授权");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
