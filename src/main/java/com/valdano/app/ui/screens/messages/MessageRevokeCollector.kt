/*
 * Blanks the content of a revoked message in this conversation's session list and marks it
 * revoked, while other messages and other conversations pass through unchanged.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.socket.MessageRevokedEvent
import kotlinx.coroutines.flow.FlowCollector

internal class MessageRevokeCollector(
    private val conversationId: Int,
    private val session: ChatDetailSessionState,
) : FlowCollector<MessageRevokedEvent> {
    override suspend fun emit(value: MessageRevokedEvent) {
        if (value.conversationId != conversationId) return
        session.messages = session.messages.map { item ->
            if (item.id == value.messageId) {
                // An unknown message id changes no item, but a new list is still assigned.
                item.copy(content = "", status = "revoked", isRevoked = true)
            } else {
                item
            }
        }
    }
}
