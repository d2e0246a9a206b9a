/*
 * Loads a quick reply for editing by writing the reply and its text into two captured states, with
 * null content replaced by an empty string.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.QuickReply;

public final class QuickReplySelectAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final QuickReply reply;
    public final MutableState replyState;
    public final MutableState textState;

    public QuickReplySelectAction(QuickReply quickReply, MutableState mutableState, MutableState mutableState2, int variant) {
        this.variant = variant;
        this.reply = quickReply;
        this.replyState = mutableState;
        this.textState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Variant 0 writes the reply into replyState and the text into textState; any other
        // variant writes them the other way round, so callers must pass the states in the order
        // that variant expects.
        switch (variant) {
            case 0:
                replyState.setValue(reply);
                String content = reply.getContent();
                // A null content becomes an empty string, so the text state never receives null.
                if (content == null) {
                    content = "";
                }
                textState.setValue(content);
                return kotlin.Unit.INSTANCE;
            default:
                QuickReply quickReply = reply;
                String content2 = quickReply.getContent();
                if (content2 == null) {
                    content2 = "";
                }
                replyState.setValue(content2);
                textState.setValue(quickReply);
                return kotlin.Unit.INSTANCE;
        }
    }
}
