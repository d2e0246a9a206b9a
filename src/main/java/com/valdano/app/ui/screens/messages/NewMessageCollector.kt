/*
 * Handles a new socket message for this conversation by running upsertMessage first; only a
 * message whose sender is not the current user then triggers markConversationRead.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.User
import kotlinx.coroutines.flow.FlowCollector

internal class NewMessageCollector(
    private val conversationId: Int,
    private val session: ChatDetailSessionState,
    private val currentUser: State<User?>,
    private val ui: ChatDetailUiState,
) : FlowCollector<Message> {
    override suspend fun emit(value: Message) {
        if (value.conversationId != conversationId) return
        upsertMessage(
            session = session,
            currentUser = currentUser,
            message = value
        )
        // If no current user is loaded, any message with a non-null sender counts as from someone
        // else and marks the conversation read.
        if (value.senderId != currentUser.value?.id) {
            markConversationRead(
                conversationId = conversationId,
                ui = ui
            )
        }
    }
}
