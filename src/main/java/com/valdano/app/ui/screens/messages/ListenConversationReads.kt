/*
 * Collects conversation-read socket events into a ConversationReadCollector for this conversation,
 * session and user, and suspends until the flow ends or the coroutine is cancelled.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.User
import com.valdano.app.data.socket.SocketManager

internal suspend fun listenConversationReads(
    conversationId: Int,
    session: ChatDetailSessionState,
    currentUser: State<User?>
) {
    SocketManager.conversationRead().collect(
        ConversationReadCollector(
            conversationId = conversationId,
            session = session,
            currentUser = currentUser
        )
    )
}
