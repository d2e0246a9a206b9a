/*
 * Composable content block that wraps a nested content lambda in a screen's card composable.
 * invoke passes its Composer, the stored changedFlags and the content to the function chosen by
 * variant. Variants 0 to 4 each pick the showSettingsCard of a different settings screen, and any
 * other value picks ProfileEditScreenKt.profileSectionChanged.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.Composer;

public final class SettingsNavLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final kotlin.jvm.functions.Function2 content;
    /**
     * Passed on as stored; the int argument that the block itself receives is not used in its
     * place.
     */
    public final int changedFlags;

    public SettingsNavLambda(int changedFlags, int variant, kotlin.jvm.functions.Function2 content) {
        this.variant = variant;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // These targets take the Composer first, then the flags, then the content; keep that order
        // when adding a case.
        switch (i) {
            case 0:
                kotlin.jvm.functions.Function2 function2 = this.content;
                // The cases differ only in the screen class called; the arguments are identical.
                AccountCancelScreenKt.showSettingsCard(composer, this.changedFlags, function2);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function2 function22 = this.content;
                AccountSecurityScreenKt.showSettingsCard(composer, this.changedFlags, function22);
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.functions.Function2 function23 = this.content;
                FeedbackScreenKt.showSettingsCard(composer, this.changedFlags, function23);
                return kotlin.Unit.INSTANCE;
            case 3:
                kotlin.jvm.functions.Function2 function24 = this.content;
                GeneralSettingsScreenKt.showSettingsCard(composer, this.changedFlags, function24);
                return kotlin.Unit.INSTANCE;
            case 4:
                kotlin.jvm.functions.Function2 function25 = this.content;
                MessageSettingsScreenKt.showSettingsCard(composer, this.changedFlags, function25);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function2 function26 = this.content;
                ProfileEditScreenKt.profileSectionChanged(composer, this.changedFlags, function26);
                return kotlin.Unit.INSTANCE;
        }
    }
}
