/*
 * Passes each message update for this conversation to upsertMessage along with the session and the
 * current user, and drops updates for other conversations.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.User
import kotlinx.coroutines.flow.FlowCollector

internal class MessageUpdateCollector(
    private val conversationId: Int,
    private val session: ChatDetailSessionState,
    private val currentUser: State<User?>,
) : FlowCollector<Message> {
    override suspend fun emit(value: Message) {
        // The update flow takes no conversation id, so events from any conversation arrive here
        // and must be filtered.
        if (value.conversationId != conversationId) return
        upsertMessage(
            session = session,
            currentUser = currentUser,
            message = value
        )
    }
}
