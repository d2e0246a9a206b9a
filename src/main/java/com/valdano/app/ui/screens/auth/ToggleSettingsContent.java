/*
 * Replays a composable that takes a label, two booleans and a click callback, choosing either the
 * login submit section or a chat settings switch row. The constructor used fixes the kind: the one
 * taking the label first yields 1, and the one taking the two booleans first yields 0. Both
 * branches pass the fields in the same order, with changedBits unchanged and the Composer from the
 * first invoke argument.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.messages.ChatSettingsScreenKt;

public final class ToggleSettingsContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String label;
    /**
     * Passed as the first boolean argument of either target; its meaning there is set by the
     * called composable.
     */
    public final boolean enabled;
    public final boolean visible;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedBits;
    /**
     * The two constructors differ only in where the String sits, so the argument order at the call
     * site decides which composable runs.
     */
    public ToggleSettingsContent(String s, boolean z, boolean z2, kotlin.jvm.functions.Function0 noArgAction, int n) {
        this.kind = 1;
        this.label = s;
        this.enabled = z;
        this.visible = z2;
        this.onClick = noArgAction;
        this.changedBits = n;
    }
    public ToggleSettingsContent(boolean z, boolean z2, String s, kotlin.jvm.functions.Function0 noArgAction, int n) {
        this.kind = 0;
        this.enabled = z;
        this.visible = z2;
        this.label = s;
        this.onClick = noArgAction;
        this.changedBits = n;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                kotlin.jvm.functions.Function0 noArgAction = onClick;
                int n = changedBits;
                boolean z = enabled;
                boolean z2 = visible;
                LoginScreenKt.LoginSubmitSection2(label, z, z2, noArgAction, (Composer) obj, n);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.jvm.functions.Function0 noArgAction = onClick;
                int n = changedBits;
                ChatSettingsScreenKt.ChatSettingsSwitchRow(label, enabled, visible, noArgAction, (Composer) obj, n);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
