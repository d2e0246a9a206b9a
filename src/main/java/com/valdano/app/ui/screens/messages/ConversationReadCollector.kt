/*
 * Marks the current user's sent messages as read when someone else reads this conversation; each
 * event builds a new list and assigns it to session.messages.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.User
import com.valdano.app.data.socket.ConversationReadEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationReadCollector(
    private val conversationId: Int,
    private val session: ChatDetailSessionState,
    private val currentUser: State<User?>,
) : FlowCollector<ConversationReadEvent> {
    override suspend fun emit(value: ConversationReadEvent) {
        if (value.conversationId != conversationId) return
        if (currentUser.value?.id == value.readerId) return
        // Messages already read keep the same instance, while unread ones from the current user
        // become copies with isRead set to true.
        session.messages = session.messages.map { item ->
            if (item.senderId == currentUser.value?.id && item.isRead != true) {
                item.copy(isRead = true)
            } else {
                item
            }
        }
    }
}
