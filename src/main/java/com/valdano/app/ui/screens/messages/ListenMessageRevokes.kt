/*
 * Collects message-revoke socket events into a MessageRevokeCollector for this conversation and
 * session, and suspends until the flow ends.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.socket.SocketManager

internal suspend fun listenMessageRevokes(
    conversationId: Int,
    session: ChatDetailSessionState
) {
    SocketManager.messageRevoked().collect(
        MessageRevokeCollector(
            conversationId = conversationId,
            session = session
        )
    )
}
