/*
 * Collects new-message socket events into a NewMessageCollector, which upserts each matching
 * message and may mark the conversation read through the ui state, and suspends until the flow
 * ends.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.User
import com.valdano.app.data.socket.SocketManager

internal suspend fun listenNewMessages(
    conversationId: Int,
    session: ChatDetailSessionState,
    currentUser: State<User?>,
    ui: ChatDetailUiState
) {
    SocketManager.newMessages().collect(
        NewMessageCollector(
            conversationId = conversationId,
            session = session,
            currentUser = currentUser,
            ui = ui
        )
    )
}
