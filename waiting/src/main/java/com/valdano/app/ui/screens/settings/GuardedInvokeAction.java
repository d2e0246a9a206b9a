package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class GuardedInvokeAction implements z1.a_2 {
    public final z1.a_2 action;
    public final MutableState state;
    public final int variant;

    public GuardedInvokeAction(z1.a_2 action, MutableState mutableState, int i) {
        this.variant = i;
        this.action = action;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Boolean bool = Boolean.FALSE;
        z1.a_2 action = this.action;
        MutableState mutableState = this.state;
        // Variants 0 and 2 set the state to null; 1 and 3 set it to false. In all four, the state
        // is written before the action runs, so the action sees the new value.
        switch (i) {
            case 0:
                mutableState.setValue(null);
                action.invoke();
                return l1.A_2.a;
            case 1:
                mutableState.setValue(bool);
                action.invoke();
                return l1.A_2.a;
            case 2:
                mutableState.setValue(null);
                action.invoke();
                return l1.A_2.a;
            case 3:
                mutableState.setValue(bool);
                action.invoke();
                return l1.A_2.a;
            case 4:
                // Variant 4 and every variant above it run the action only while the state is
                // false. The state must hold a non-null Boolean and is not changed here.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    action.invoke();
                }
                return l1.A_2.a;
            default:
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    action.invoke();
                }
                return l1.A_2.a;
        }
    }
}
