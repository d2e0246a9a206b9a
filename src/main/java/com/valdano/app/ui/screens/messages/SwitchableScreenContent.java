/*
 * Restarts one of two composables, chosen by mode, that share the same argument list: title,
 * message, two flags, an action callback, changed and defaults. Invoke passes the stored values
 * unchanged together with the composer and returns Unit.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.settings.ProfileEditScreenKt;

public final class SwitchableScreenContent implements kotlin.jvm.functions.Function2 {
    // 0 recomposes the message empty state, anything else the profile value row
    public final int mode;
    public final String title;
    public final String message;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final kotlin.jvm.functions.Function0 onAction;
    public final int changed;
    public final int defaults;

    /**
     * mode is the last parameter but the first field assigned. firstFlag and secondFlag share a
     * type, so swapping them at a call site still compiles.
     */
    public SwitchableScreenContent(String title, String message, boolean firstFlag, boolean secondFlag, kotlin.jvm.functions.Function0 onAction, int changed, int defaults, int mode) {
        this.mode = mode;
        this.title = title;
        this.message = message;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Both branches hand changed and defaults to their helper exactly as stored, with
                // no updateChangedFlags step. The second invoke argument is only dereferenced.
                MessageListScreenKt.recomposeMessageEmptyState(this.title, this.message, this.firstFlag, this.secondFlag, this.onAction, composer, this.changed, this.defaults);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ProfileEditScreenKt.profileValueRowChanged(this.title, this.message, this.firstFlag, this.secondFlag, this.onAction, composer, this.changed, this.defaults);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
