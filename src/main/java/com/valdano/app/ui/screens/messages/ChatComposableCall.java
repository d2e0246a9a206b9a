/*
 * Holds a text and a flags int so that one of eight chat and message-list composables can be
 * called again later from a Function2. Its invoke expects a Composer as the first argument and an
 * Integer as the second, and a wrong type throws ClassCastException. The variant decides which
 * composable receives the stored text and flags. Every branch returns kotlin.Unit.INSTANCE.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChatComposableCall implements kotlin.jvm.functions.Function2 {
    // Selects which chat composable is called again
    public final int variant;
    public final String text;
    public final int changedFlags;

    /**
     * The parameter order (text, flags, variant) differs from the field order, so callers must
     * pass the variant last.
     */
    public ChatComposableCall(String text, int changedFlags, int variant) {
        this.variant = variant;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int variant = this.variant;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) composerArg;
        // Cast before the switch, so a null or non-Integer second argument fails in every branch
        // alike.
        Integer flags = (Integer) flagsArg;
        switch (variant) {
            case 0: {
                // The unboxed value is discarded. Unboxing still throws a NullPointerException
                // when the second argument is null.
                flags.intValue();
                String text = this.text;
                int changedFlags = this.changedFlags;
                ChatDetailScreenKt.showChatOperationLoadingOverlay(composer, changedFlags, text);
                return unit;
            }
            case 1: {
                flags.intValue();
                String text = this.text;
                int changedFlags = this.changedFlags;
                ChatMessageBubblesKt.showImageMessage(composer, changedFlags, text);
                return unit;
            }
            case 2: {
                flags.intValue();
                String text = this.text;
                // Only this branch ORs bit 0 into the stored flags and passes the result through
                // RecomposeScopeImplKt.updateChangedFlags. It is also the only callee that takes
                // the text first. For example, stored flags 6 become 7 before the update call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChatMessageBubblesKt.SystemNotice(text, composer, updateChangedFlags);
                return unit;
            }
            case 3: {
                flags.intValue();
                String text = this.text;
                int changedFlags = this.changedFlags;
                ChatMessageBubblesKt.showRevokedNotice(composer, changedFlags, text);
                return unit;
            }
            case 4: {
                flags.intValue();
                String text = this.text;
                int changedFlags = this.changedFlags;
                ImSearchScreenKt.showImSearchHeader(composer, changedFlags, text);
                return unit;
            }
            case 5: {
                flags.intValue();
                String text = this.text;
                int changedFlags = this.changedFlags;
                MessageListScreenKt.recomposeNewJobTag(composer, changedFlags, text);
                return unit;
            }
            case 6: {
                flags.intValue();
                String text = this.text;
                int changedFlags = this.changedFlags;
                ResumeImproveMessagesKt.showResumeImproveMessage(composer, changedFlags, text);
                return unit;
            }
            // Catches variant 7 and any unknown number, so adding a new target needs a new case
            // above this one.
            default: {
                flags.intValue();
                String text = this.text;
                int changedFlags = this.changedFlags;
                ResumeImproveMessagesKt.showResumeImproveHint(composer, changedFlags, text);
                return unit;
            }
        }
    }
}
