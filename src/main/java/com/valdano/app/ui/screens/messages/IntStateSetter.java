/*
 * Writes a fixed int into a MutableIntState each time it is invoked, so repeated calls keep
 * setting the same value.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.MutableIntState;

public final class IntStateSetter implements kotlin.jvm.functions.Function0 {
    public final int value;
    public final MutableIntState state;

    public IntStateSetter(MutableIntState state, int value) {
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The value is captured at construction; changing the state elsewhere does not alter what
        // this call writes.
        this.state.setIntValue(this.value);
        return kotlin.Unit.INSTANCE;
    }
}
