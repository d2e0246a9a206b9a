/*
 * Stores a fixed string into a MutableState each time it is invoked, whatever the variant.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.MutableState;

public final class StateValueSetter implements kotlin.jvm.functions.Function0 {
    // Selects the call site; both variants store the value
    public final int variant;
    public final String value;
    public final MutableState state;

    public StateValueSetter(String value, int variant, MutableState state) {
        this.variant = variant;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches are the same, so any variant number, including ones other than 0 and 1,
        // stores the value.
        switch (this.variant) {
            case 0:
                this.state.setValue(this.value);
                return kotlin.Unit.INSTANCE;
            default:
                this.state.setValue(this.value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
