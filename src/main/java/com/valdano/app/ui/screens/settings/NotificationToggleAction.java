/*
 * Handles a notification switch change. invoke takes the new Boolean and writes it into the shared
 * MutableState at once, so the UI shows it. It then calls updateSetting on the stored coroutine
 * scope with a key chosen by variant, the new value, and a PrivacySettingsUpdater built from the
 * previous value and the same state. Variant 0 uses the key imEnabled, 1 uses applicationEnabled
 * and any other value uses recallEnabled.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class NotificationToggleAction implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final MutableState state;
    public final kotlinx.coroutines.CoroutineScope scope;

    public NotificationToggleAction(MutableState mutableState, kotlinx.coroutines.CoroutineScope coroutineScope, int variant) {
        this.variant = variant;
        this.state = mutableState;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.variant;
        // The argument must be a non-null Boolean: any other type fails the cast, and null fails
        // the unboxing on the next line.
        Boolean bool = (Boolean) value;
        bool.booleanValue();
        switch (i) {
            case 0:
                MutableState mutableState = this.state;
                // The previous value is read before setValue; reading it afterwards would hand the
                // updater the new value instead. The int passed to PrivacySettingsUpdater differs
                // for each key and must stay paired with it.
                boolean booleanValue = ((Boolean) mutableState.getValue()).booleanValue();
                mutableState.setValue(bool);
                PrivacySettingsUpdater privacySettingsUpdater = new PrivacySettingsUpdater(booleanValue, mutableState, 1);
                NotificationSettingsScreenKt.updateSetting(this.scope, "imEnabled", bool, privacySettingsUpdater);
                return kotlin.Unit.INSTANCE;
            case 1:
                MutableState mutableState2 = this.state;
                boolean booleanValue2 = ((Boolean) mutableState2.getValue()).booleanValue();
                mutableState2.setValue(bool);
                PrivacySettingsUpdater privacySettingsUpdater2 = new PrivacySettingsUpdater(booleanValue2, mutableState2, 2);
                NotificationSettingsScreenKt.updateSetting(this.scope, "applicationEnabled", bool, privacySettingsUpdater2);
                return kotlin.Unit.INSTANCE;
            default:
                MutableState mutableState3 = this.state;
                boolean booleanValue3 = ((Boolean) mutableState3.getValue()).booleanValue();
                mutableState3.setValue(bool);
                PrivacySettingsUpdater privacySettingsUpdater3 = new PrivacySettingsUpdater(booleanValue3, mutableState3, 0);
                NotificationSettingsScreenKt.updateSetting(this.scope, "recallEnabled", bool, privacySettingsUpdater3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
