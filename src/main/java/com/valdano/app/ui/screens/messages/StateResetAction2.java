/*
 * Resets a pair of MutableStates in one of three fixed ways. Variant 0 also removes the stored
 * search history and then empties the list state. The states are untyped, so each caller must pass
 * them in the position its variant writes to.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.MutableState;

public final class StateResetAction2 implements kotlin.jvm.functions.Function0 {
    // 0 clears the search history, 1 and 2 reset the two states in opposite roles
    public final int variant;
    public final MutableState firstState;
    public final MutableState secondState;

    public StateResetAction2(int variant, MutableState firstState, MutableState secondState) {
        this.variant = variant;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ImSearchHistoryStore.INSTANCE.getClass();
                // apply() writes the removal in the background without reporting failure. The UI
                // states below are updated without waiting for it.
                ImSearchHistoryStore.getPrefs().edit().remove("items").apply();
                java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
                // The history list is emptied in memory straight away, so the UI does not need to
                // reload the preferences to show the cleared history.
                this.firstState.setValue(emptyList);
                Boolean hidden = Boolean.FALSE;
                this.secondState.setValue(hidden);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.firstState.setValue("");
                Boolean shown = Boolean.TRUE;
                this.secondState.setValue(shown);
                return kotlin.Unit.INSTANCE;
            default:
                Boolean closed = Boolean.FALSE;
                // In this branch the first state receives the boolean and the second receives the
                // empty string, so the Boolean-typed state must be passed first.
                this.firstState.setValue(closed);
                this.secondState.setValue("");
                return kotlin.Unit.INSTANCE;
        }
    }
}
