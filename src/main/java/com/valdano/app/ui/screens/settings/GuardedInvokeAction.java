/*
 * Pairs one MutableState with one follow-up action and runs them in an order set by variant.
 * Variants 0 and 2 write null to the state and then call the action, while 1 and 3 write false and
 * then call it. Variant 4 and any other value call the action only while the state reads false,
 * leaving the state unchanged.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class GuardedInvokeAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 action;
    public final MutableState state;
    public final int variant;

    public GuardedInvokeAction(kotlin.jvm.functions.Function0 action, MutableState mutableState, int i) {
        this.variant = i;
        this.action = action;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Boolean bool = Boolean.FALSE;
        kotlin.jvm.functions.Function0 action = this.action;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                // The state is written before action.invoke, so the action already sees the
                // cleared value, and an exception from the action still leaves it cleared.
                mutableState.setValue(null);
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                mutableState.setValue(bool);
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                mutableState.setValue(null);
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                mutableState.setValue(bool);
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 4:
                // Guard path: the state must hold a non-null Boolean because it is cast and
                // unboxed; when it reads true, the action is skipped and nothing changes.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    action.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
