/*
 * Immutable value pairing a revoked message id with its conversation id. Equality, hashing and the
 * text form are all derived from both fields.
 */
package com.valdano.app.data.socket;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class MessageRevokedEvent {
    public static final int $stable = 0;
    private final int conversationId;
    private final int messageId;

    /**
     * The message id comes first and the conversation id second; swapping them still compiles,
     * since both are int.
     */
    public MessageRevokedEvent(int messageId, int conversationId) {
        this.messageId = messageId;
        this.conversationId = conversationId;
    }

    public final int getConversationId() {
        return this.conversationId;
    }

    public final int getMessageId() {
        return this.messageId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageRevokedEvent)) {
            return false;
        }
        MessageRevokedEvent event = (MessageRevokedEvent) o;
        if (messageId != event.messageId) {
            return false;
        }
        return conversationId == event.conversationId;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * messageId + conversationId, so message 5 in conversation 2 gives 155 +
        // 2 = 157, and events that are equal always hash alike.
        int i = Integer.hashCode(messageId) * 31;
        return Integer.hashCode(conversationId) + i;
    }

    @Override
    public final String toString() {
        return "MessageRevokedEvent(messageId=" + messageId + ", conversationId=" + conversationId + ")";
    }
}
