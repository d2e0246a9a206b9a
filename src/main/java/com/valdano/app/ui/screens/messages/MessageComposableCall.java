/*
 * Keeps two strings, an action and a flags int so that one of two composables can be run again
 * with a Composer. Variant 0 calls the interview invite sheet; any other variant calls the message
 * access prompt. Both receive the same arguments in the same order. The Integer argument is
 * unboxed only to require that it is present.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;

public final class MessageComposableCall implements kotlin.jvm.functions.Function2 {
    // Selects which message composable is called again
    public final int variant;
    public final String text;
    public final String secondaryText;
    public final kotlin.jvm.functions.Function0 action;
    public final int changedFlags;

    /**
     * The flags int comes first and the variant second. The action is stored unchanged and handed
     * to whichever composable runs.
     */
    public MessageComposableCall(int changedFlags, int variant, String text, String secondaryText, kotlin.jvm.functions.Function0 action) {
        this.variant = variant;
        this.text = text;
        this.secondaryText = secondaryText;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int variant = this.variant;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) composerArg;
        Integer flags = (Integer) flagsArg;
        switch (variant) {
            case 0: {
                flags.intValue();
                String text = this.text;
                String secondaryText = this.secondaryText;
                kotlin.jvm.functions.Function0 action = this.action;
                int changedFlags = this.changedFlags;
                InterviewInviteSheetKt.showInterviewInviteSheet(text, secondaryText, action, composer, changedFlags);
                return unit;
            }
            // Covers variant 1 and any other number except 0.
            default: {
                flags.intValue();
                String text = this.text;
                String secondaryText = this.secondaryText;
                kotlin.jvm.functions.Function0 action = this.action;
                int changedFlags = this.changedFlags;
                MessageListScreenKt.recomposeMessageAccessPrompt(text, secondaryText, action, composer, changedFlags);
                return unit;
            }
        }
    }
}
