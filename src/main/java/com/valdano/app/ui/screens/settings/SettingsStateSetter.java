/*
 * Applies one fixed write to a single MutableState, chosen by variant. Most variants write null or
 * false; 17, 19 and 21 write true. Variant 12 reads the current Boolean and stores its negation.
 * Variants 22 and above, along with the default branch, write null. Only variant 12's result
 * depends on what the state holds at call time.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

// Each variant resets, sets or toggles a single piece of screen state.
public final class SettingsStateSetter implements kotlin.jvm.functions.Function0 {
    /**
     * Chosen once at construction; every variant writes the state exactly once and returns
     * kotlin.Unit.INSTANCE.
     */
    public final int variant;
    /**
     * Shared by all variants; null, false and true writes place no demand on its current value,
     * but variant 12 casts that value to Boolean.
     */
    public final MutableState state;

    public SettingsStateSetter(int i, MutableState mutableState) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Boxed false is kept in one local and reused by every variant that writes false.
        Boolean bool = Boolean.FALSE;
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                // Null variants are 0, 3, 5, 7 to 11, 22 to 27 and every unlisted value, so code
                // reading the state afterwards sees null, not false.
                mutableState.setValue(null);
                return unitValue;
            case 1:
                // False variants are 1, 2, 4, 6, 13 to 16, 18 and 20; a state set by them reads
                // back as a non-null Boolean.
                mutableState.setValue(bool);
                return unitValue;
            case 2:
                mutableState.setValue(bool);
                return unitValue;
            case 3:
                mutableState.setValue(null);
                return unitValue;
            case 4:
                mutableState.setValue(bool);
                return unitValue;
            case 5:
                mutableState.setValue(null);
                return unitValue;
            case 6:
                mutableState.setValue(bool);
                return unitValue;
            case 7:
                mutableState.setValue(null);
                return unitValue;
            case 8:
                mutableState.setValue(null);
                return unitValue;
            case 9:
                mutableState.setValue(null);
                return unitValue;
            case 10:
                mutableState.setValue(null);
                return unitValue;
            case 11:
                mutableState.setValue(null);
                return unitValue;
            case 12:
                // Toggle: the state must hold a non-null Boolean, since it is cast and unboxed.
                // True becomes false and false becomes true, so two calls in a row restore the
                // original value.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unitValue;
            case 13:
                mutableState.setValue(bool);
                return unitValue;
            case 14:
                mutableState.setValue(bool);
                return unitValue;
            case 15:
                mutableState.setValue(bool);
                return unitValue;
            case 16:
                mutableState.setValue(bool);
                return unitValue;
            case 17:
                // True variants are 17, 19 and 21 only; calling them again writes true again, so
                // repeats change nothing.
                mutableState.setValue(Boolean.TRUE);
                return unitValue;
            case 18:
                mutableState.setValue(bool);
                return unitValue;
            case 19:
                mutableState.setValue(Boolean.TRUE);
                return unitValue;
            case 20:
                mutableState.setValue(bool);
                return unitValue;
            case 21:
                mutableState.setValue(Boolean.TRUE);
                return unitValue;
            case 22:
                mutableState.setValue(null);
                return unitValue;
            case 23:
                mutableState.setValue(null);
                return unitValue;
            case 24:
                mutableState.setValue(null);
                return unitValue;
            case 25:
                mutableState.setValue(null);
                return unitValue;
            case 26:
                mutableState.setValue(null);
                return unitValue;
            case 27:
                mutableState.setValue(null);
                return unitValue;
            default:
                // Any variant above 27 or below 0 lands here and writes null, the same as variants
                // 22 to 27.
                mutableState.setValue(null);
                return unitValue;
        }
    }
}
