/*
 * Composable content block that forwards to one of several message and privacy settings
 * composables. It keeps a loosely typed subject and action, which each branch casts to what its
 * target takes. Variants 0 to 2 pass the stored flags unchanged. Variant 3, which the second
 * constructor always sets, re-enters PrivacySettingsScreen with flags adjusted through
 * RecomposeScopeImplKt.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SettingsScreenLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object subject;
    public final boolean enabled;
    /**
     * Typed as kotlin.Function so one field can hold either a Function0 or a Function1; each
     * branch casts it to the arity its target takes.
     */
    public final kotlin.Function action;
    public final int changedFlags;

    public SettingsScreenLambda(Object subject, boolean enabled, kotlin.Function action, int changedFlags, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.enabled = enabled;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes variant 3 and stores onChange in subject and onBack in action, the slots from which
     * the default branch reads them back.
     */
    public SettingsScreenLambda(boolean enabled, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onBack, int changedFlags) {
        this.variant = 3;
        this.enabled = enabled;
        this.subject = onChange;
        this.action = onBack;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.variant;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        // Variant 0 needs a PhraseActionKind and a Function0, variant 1 a String label and a
        // Function1, and variant 2 a String and a Function0; objects of other types throw
        // ClassCastException at the casts.
        switch (i) {
            case 0:
                num.intValue();
                PhraseActionKind phraseActionKind = (PhraseActionKind) this.subject;
                boolean phraseEnabled = this.enabled;
                kotlin.jvm.functions.Function0 actionCallback = (kotlin.jvm.functions.Function0) this.action;
                int phraseFlags = this.changedFlags;
                MessageSettingsScreenKt.showPhraseAction(phraseActionKind, phraseEnabled, actionCallback, composer, phraseFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                num.intValue();
                String switchLabel = (String) this.subject;
                boolean checked = this.enabled;
                kotlin.jvm.functions.Function1 onCheckedChange = (kotlin.jvm.functions.Function1) this.action;
                int switchFlags = this.changedFlags;
                MessageSettingsScreenKt.showSwitchRow(switchLabel, checked, onCheckedChange, composer, switchFlags);
                return kotlin.Unit.INSTANCE;
            case 2:
                num.intValue();
                String buttonLabel = (String) this.subject;
                boolean z = this.enabled;
                kotlin.jvm.functions.Function0 actionCallback2 = (kotlin.jvm.functions.Function0) this.action;
                int buttonFlags = this.changedFlags;
                MessageSettingsScreenKt.showActionButton(buttonLabel, z, actionCallback2, composer, buttonFlags);
                return kotlin.Unit.INSTANCE;
            default:
                num.intValue();
                // Before the call, the stored flags get their lowest bit set and then pass through
                // updateChangedFlags, which is the form Compose uses when a scope restarts a
                // composable with its original arguments. For example, stored flags of 6 become 7
                // before that adjustment.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PrivacySettingsScreenKt.PrivacySettingsScreen(this.enabled, (kotlin.jvm.functions.Function1) this.subject, (kotlin.jvm.functions.Function0) this.action, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
