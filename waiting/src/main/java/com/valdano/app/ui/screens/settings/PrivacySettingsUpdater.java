package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class PrivacySettingsUpdater implements z1.a_2 {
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
        // Variants 0 to 2 write the flag as a plain Boolean. From 3 on, the state must hold a
        // PrivacySettings, and one field of its copy takes z.
        switch (this.variant) {
            case 0:
                mutableState.setValue(Boolean.valueOf(z));
                return l1.A_2.a;
            case 1:
                mutableState.setValue(Boolean.valueOf(z));
                return l1.A_2.a;
            case 2:
                mutableState.setValue(Boolean.valueOf(z));
                return l1.A_2.a;
            // The last argument is the mask of fields kept from the current settings.
            case 3:
                // Each mask has exactly one bit clear, matching the slot z is passed in: 63 is
                // 0111111 (bit 6), 95 is 1011111 (bit 5), 126 is 1111110 (bit 0) and 125 is
                // 1111101 (bit 1).
                mutableState.setValue(PrivacySettings.copy((PrivacySettings) mutableState.getValue(), false, false, null, false, z, 63));
                return l1.A_2.a;
            case 4:
                mutableState.setValue(PrivacySettings.copy((PrivacySettings) mutableState.getValue(), false, false, null, z, false, 95));
                return l1.A_2.a;
            case 5:
                mutableState.setValue(PrivacySettings.copy((PrivacySettings) mutableState.getValue(), z, false, null, false, false, 126));
                return l1.A_2.a;
            default:
                mutableState.setValue(PrivacySettings.copy((PrivacySettings) mutableState.getValue(), false, z, null, false, false, 125));
                return l1.A_2.a;
        }
    }
}
