/*
 * Records the wall-clock time of the latest typing event for this conversation in
 * session.peerTypingAtMs and ignores events for other conversations.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.socket.TypingEvent
import kotlinx.coroutines.flow.FlowCollector

internal class TypingCollector(
    private val conversationId: Int,
    private val session: ChatDetailSessionState,
) : FlowCollector<TypingEvent> {
    override suspend fun emit(value: TypingEvent) {
        if (value.conversationId != conversationId) return
        session.peerTypingAtMs = System.currentTimeMillis()
    }
}
