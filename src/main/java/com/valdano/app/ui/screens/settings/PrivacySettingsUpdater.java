/*
 * Writes a captured boolean into a MutableState, with variant choosing how. Variants 0 to 2 store
 * the boolean directly. Variants 3 to 5 and any other value replace a PrivacySettings value with
 * PrivacySettings.copyWith, placing the boolean in a different argument slot for each variant and
 * passing a different final int.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class PrivacySettingsUpdater implements kotlin.jvm.functions.Function0 {
    /**
     * Captured once, so repeated calls write the same value and never toggle; the opposite value
     * needs another instance.
     */
    public final boolean value;
    public final MutableState state;
    public final int variant;

    public PrivacySettingsUpdater(boolean z, MutableState mutableState, int i) {
        this.variant = i;
        this.value = z;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        boolean z = this.value;
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                // Cases 0 to 2 are identical: the boxed boolean replaces whatever the state held,
                // with no PrivacySettings involved.
                mutableState.setValue(Boolean.valueOf(z));
                return kotlin.Unit.INSTANCE;
            case 1:
                mutableState.setValue(Boolean.valueOf(z));
                return kotlin.Unit.INSTANCE;
            case 2:
                mutableState.setValue(Boolean.valueOf(z));
                return kotlin.Unit.INSTANCE;
            // The last argument is the mask of fields kept from the current settings.
            case 3:
                // Reads the current settings and stores a new object, so the state must already
                // hold a PrivacySettings. Counting after the current value, the boolean sits in
                // slot five here, slot four in case 4, slot one in case 5 and slot two in default.
                mutableState.setValue(PrivacySettings.copyWith((PrivacySettings) mutableState.getValue(), false, false, null, false, z, 63));
                return kotlin.Unit.INSTANCE;
            case 4:
                mutableState.setValue(PrivacySettings.copyWith((PrivacySettings) mutableState.getValue(), false, false, null, z, false, 95));
                return kotlin.Unit.INSTANCE;
            case 5:
                mutableState.setValue(PrivacySettings.copyWith((PrivacySettings) mutableState.getValue(), z, false, null, false, false, 126));
                return kotlin.Unit.INSTANCE;
            default:
                mutableState.setValue(PrivacySettings.copyWith((PrivacySettings) mutableState.getValue(), false, z, null, false, false, 125));
                return kotlin.Unit.INSTANCE;
        }
    }
}
