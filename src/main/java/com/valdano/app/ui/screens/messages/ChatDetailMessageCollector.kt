/*
 * Applies socket messages for one conversation to the chat session. Each matching message is
 * upserted, and any reply status it carries is copied onto the request message it answers. The
 * conversation is marked read when the message came from someone else.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.MessageExtraData
import com.valdano.app.data.model.User
import kotlinx.coroutines.flow.FlowCollector

internal class ChatDetailMessageCollector(
    private val conversationId: Int,
    private val session: ChatDetailSessionState,
    private val currentUser: State<User?>,
    private val ui: ChatDetailUiState
) : FlowCollector<Message> {
    override suspend fun emit(value: Message) {
        val message = value
        val messageConversationId = message.conversationId
        if (messageConversationId != null && messageConversationId == conversationId) {
            upsertMessage(session, currentUser, message)
            val extra = message.extraData
            // The answered message is found by the original message id, falling back to the
            // request message id; with neither, no status is applied.
            val msgId = extra?.originalMessageId ?: extra?.requestMessageId
            if (extra != null && msgId != null) {
                // An explicit status wins; otherwise accepted true gives "accepted", false gives
                // "rejected", and null leaves nothing to apply.
                val st = extra.status ?: when (extra.accepted) { true -> "accepted"; false -> "rejected"; null -> null }
                if (st != null) {
                    session.interviewReplyOverrides = session.interviewReplyOverrides + (msgId to st)
                    // Only the message with that id changes; contacts and reason keep their old
                    // values where the incoming data has none.
                    session.messages = session.messages.map { m -> if (m.id == msgId) m.copy(extraData = (m.extraData ?: MessageExtraData()).copy(status = st, requesterContact = extra.requesterContact ?: m.extraData?.requesterContact, replierContact = extra.replierContact ?: m.extraData?.replierContact, reason = extra.reason ?: m.extraData?.reason)) else m }
                }
            }
            if (message.senderId != currentUser.value?.id) {
                markConversationRead(conversationId, ui)
            }
        }
    }
}
