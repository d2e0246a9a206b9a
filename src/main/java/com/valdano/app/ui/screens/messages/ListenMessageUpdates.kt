/*
 * Collects message-update socket events into a MessageUpdateCollector, which passes each matching
 * one to upsertMessage, and suspends until the flow ends or is cancelled.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.User
import com.valdano.app.data.socket.SocketManager

internal suspend fun listenMessageUpdates(
    conversationId: Int,
    session: ChatDetailSessionState,
    currentUser: State<User?>
) {
    SocketManager.messageUpdates().collect(
        MessageUpdateCollector(
            conversationId = conversationId,
            session = session,
            currentUser = currentUser
        )
    )
}
