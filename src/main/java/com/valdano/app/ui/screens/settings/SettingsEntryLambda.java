/*
 * Composable content block for a labelled row or button. invoke passes the stored label, click
 * callback and changedFlags, together with the Composer it receives, to one of five composables
 * chosen by variant.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.Composer;

public final class SettingsEntryLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final String label;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;

    /**
     * changedFlags comes first in the parameter list but is passed as the last argument of the
     * target composable.
     */
    public SettingsEntryLambda(int changedFlags, int variant, String label, kotlin.jvm.functions.Function0 onClick) {
        this.variant = variant;
        this.label = label;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Variant 0 calls the account-cancel action row, variant 1 the muted navigation row of
        // account security, and variant 2 the message settings navigation row. Variant 3 calls the
        // outlined danger button and any other value the primary button, both from
        // WechatBindingScreenKt.
        switch (i) {
            case 0:
                int cancelFlags = this.changedFlags;
                AccountCancelScreenKt.showActionRow(this.label, this.onClick, composer, cancelFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                int securityFlags = this.changedFlags;
                AccountSecurityScreenKt.showMutedNavRow(this.label, this.onClick, composer, securityFlags);
                return kotlin.Unit.INSTANCE;
            case 2:
                int messageFlags = this.changedFlags;
                MessageSettingsScreenKt.showNavRow(this.label, this.onClick, composer, messageFlags);
                return kotlin.Unit.INSTANCE;
            case 3:
                int dangerFlags = this.changedFlags;
                WechatBindingScreenKt.showOutlinedDangerButton(this.label, this.onClick, composer, dangerFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int primaryFlags = this.changedFlags;
                WechatBindingScreenKt.showPrimaryButton(this.label, this.onClick, composer, primaryFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
