/*
 * Opens the template editor for one preset kind. invoke passes the enabled flag, the nine captured
 * states in constructor order and a kind key to openTemplateEditor. Variant 0 chooses greeting, 1
 * chooses welcome and any other value chooses offline. The last argument is always null here.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class TemplatePresetAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    /**
     * The states are forwarded by position, firstState, then enabled, then secondState through
     * ninthState, so this order must match the parameter order of openTemplateEditor.
     */
    public final MutableState firstState;
    public final boolean enabled;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final MutableState seventhState;
    public final MutableState eighthState;
    public final MutableState ninthState;

    /**
     * variant is the last parameter, after the nine states and the flag.
     */
    public TemplatePresetAction(MutableState mutableState, boolean enabled, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, int variant) {
        this.variant = variant;
        this.firstState = mutableState;
        this.enabled = enabled;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.fifthState = mutableState5;
        this.sixthState = mutableState6;
        this.seventhState = mutableState7;
        this.eighthState = mutableState8;
        this.ninthState = mutableState9;
    }

    @Override
    public final Object invoke() {
        // Branches differ only in the kind key string; any variant other than 0 and 1 opens the
        // offline preset.
        switch (variant) {
            case 0:
                MessageSettingsScreenKt.openTemplateEditor(firstState, enabled, secondState, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, ninthState, "greeting", null);
                return kotlin.Unit.INSTANCE;
            case 1:
                MessageSettingsScreenKt.openTemplateEditor(firstState, enabled, secondState, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, ninthState, "welcome", null);
                return kotlin.Unit.INSTANCE;
            default:
                MessageSettingsScreenKt.openTemplateEditor(firstState, enabled, secondState, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, ninthState, "offline", null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
