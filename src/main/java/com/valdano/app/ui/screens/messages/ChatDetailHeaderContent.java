/*
 * Composable content that, when called with a Composer, draws a destructive confirmation dialog
 * through ChatDetailScreenKt.showChatDestructiveConfirmDialog, using the title, message, confirm
 * text and callbacks captured at construction.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatDetailHeaderContent implements Function2 {
    public final Function0 onDismiss;
    /**
     * This flags word is passed to the dialog function unchanged, in place of the changedArg that
     * invoke receives.
     */
    public final int changed;
    public final String title;
    public final String message;
    public final String confirmText;
    public final Function0 onConfirm;

    public ChatDetailHeaderContent(String title, String message, String confirmText, Function0 onConfirm, Function0 onDismiss, int changed) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The cast and getClass call on changedArg make invoke throw if that argument is null or
        // not an Integer, but its value is otherwise ignored.
        Function0 dismissAction = this.onDismiss;
        int changedFlags = this.changed;
        ChatDetailScreenKt.showChatDestructiveConfirmDialog(this.title, this.message, this.confirmText, this.onConfirm, dismissAction, composer, changedFlags);
        return unit;
    }
}
