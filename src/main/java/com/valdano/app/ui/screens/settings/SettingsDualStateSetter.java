/*
 * Holds two MutableState holders and a variant that picks one fixed update. Some variants act only
 * while the first state reads false, and the others write fixed values to one or both states. The
 * second state is only written, never read. Variants 2 and 4 behave alike, as do 0 and 5.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class SettingsDualStateSetter implements kotlin.jvm.functions.Function0 {
    public final MutableState firstState;
    public final MutableState secondState;
    public final int variant;

    public SettingsDualStateSetter(int i, MutableState mutableState, MutableState mutableState2) {
        this.variant = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // The local names are crossed: mutableState is secondState and mutableState2 is
        // firstState, so the guarded cases read the first state and write the second.
        MutableState mutableState = this.secondState;
        MutableState mutableState2 = this.firstState;
        switch (this.variant) {
            case 0:
                if (!((Boolean) mutableState2.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // Reads the first state through MessageSettingsScreenKt.readBooleanState instead
                // of a direct cast; when that returns true, the second state keeps its value.
                if (!MessageSettingsScreenKt.readBooleanState(mutableState2)) {
                    mutableState.setValue(null);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                mutableState2.setValue(null);
                mutableState.setValue("");
                return kotlin.Unit.INSTANCE;
            case 3:
                // Resets both states in one call: the first to an empty string and the second to
                // false.
                mutableState2.setValue("");
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 4:
                mutableState2.setValue(null);
                mutableState.setValue("");
                return kotlin.Unit.INSTANCE;
            case 5:
                if (!((Boolean) mutableState2.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                // Writes a fixed message into the first state only; the second state is left as it
                // was.
                mutableState2.setValue("\u5fae\u4fe1\u767b\u5f55\u6682\u672a\u5f00\u653e");
                return kotlin.Unit.INSTANCE;
            default:
                // Any variant above 6 or below 0 lands here: the first state becomes false and the
                // second true.
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
