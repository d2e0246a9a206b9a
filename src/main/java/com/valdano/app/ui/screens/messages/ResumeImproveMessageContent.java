/*
 * Composable content that draws ResumeImproveMessagesKt.ResumeImproveMessage again for a captured
 * message, ownership flag and user.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.Message;
import com.valdano.app.data.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResumeImproveMessageContent implements Function2 {
    public final int variant;
    public final Message message;
    public final boolean isMine;
    public final User user;
    /**
     * Flags word stored at construction; invoke sets bit 0 on it before updateChangedFlags, so for
     * example 0b110 becomes 0b111.
     */
    public final int changed;

    public ResumeImproveMessageContent(Message message, boolean isMine, User user, int changed, int variant) {
        this.variant = variant;
        this.message = message;
        this.isMine = isMine;
        this.user = user;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int changedFlags = this.changed;
        User messageUser = this.user;
        boolean mine = this.isMine;
        Message currentMessage = this.message;
        int variantValue = this.variant;
        // changedArg is cast and unboxed only, which throws on null; the stored changed word is
        // used instead.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Reads the field for its class-initialization side effect.
        int marker = ResumeImproveMessagesKt.initMarker;
        // Both branches make the same call, so variant does not change the output.
        switch (variantValue) {
            case 0:
                ResumeImproveMessagesKt.ResumeImproveMessage(currentMessage, mine, messageUser, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            default:
                ResumeImproveMessagesKt.ResumeImproveMessage(currentMessage, mine, messageUser, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
        }
    }
}
