/*
 * Collects typing socket events into a TypingCollector that timestamps peer typing, and suspends
 * until the flow ends.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.socket.SocketManager

internal suspend fun listenTyping(
    conversationId: Int,
    session: ChatDetailSessionState
) {
    SocketManager.typingEvents().collect(
        TypingCollector(
            conversationId = conversationId,
            session = session
        )
    )
}
