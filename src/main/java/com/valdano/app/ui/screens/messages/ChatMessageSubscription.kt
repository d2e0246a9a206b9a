/*
 * Feeds every message from the socket message flow into a collector bound to one conversation,
 * suspending while collection runs.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.User
import com.valdano.app.data.socket.SocketManager

internal suspend fun collectChatMessages(
    conversationId: Int,
    session: ChatDetailSessionState,
    currentUser: State<User?>,
    ui: ChatDetailUiState
) {
    SocketManager.messageFlow().collect(ChatDetailMessageCollector(conversationId, session, currentUser, ui))
}
