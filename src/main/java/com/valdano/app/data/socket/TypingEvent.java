/*
 * Immutable value for a user typing in a conversation; two events are equal only when both the
 * conversation id and the user id match.
 */
package com.valdano.app.data.socket;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class TypingEvent {
    public static final int $stable = 0;
    private final int conversationId;
    private final int userId;

    /**
     * Unlike MessageRevokedEvent, the conversation id is the first argument here, so callers must
     * pass the ids in this order.
     */
    public TypingEvent(int conversationId, int userId) {
        this.conversationId = conversationId;
        this.userId = userId;
    }

    public final int getConversationId() {
        return this.conversationId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypingEvent)) {
            return false;
        }
        TypingEvent event = (TypingEvent) o;
        if (conversationId != event.conversationId) {
            return false;
        }
        return userId == event.userId;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * conversationId + userId, so conversation 3 with user 7 gives 93 + 7 =
        // 100.
        int i = Integer.hashCode(conversationId) * 31;
        return Integer.hashCode(userId) + i;
    }

    @Override
    public final String toString() {
        return "TypingEvent(conversationId=" + conversationId + ", userId=" + userId + ")";
    }
}
