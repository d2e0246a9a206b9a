/*
 * Posts an interview accept or reject reply for one message and mirrors the new status locally,
 * both in an override map and in the message list. While the request runs,
 * session.isReplyingInterview blocks repeat calls and operationLoadingMessage labels the progress.
 * Both are reset in finally, whether the request succeeds or fails.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.MessageExtraData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sends an interview accept/reject reply and updates the message's status locally. */
internal class InterviewReplyAction(
    private val session: ChatDetailSessionState,
    private val scope: CoroutineScope,
    private val ui: ChatDetailUiState
) : (Int, Boolean) -> Unit {
    override fun invoke(messageId: Int, accept: Boolean) {
        if (session.isReplyingInterview) return
        scope.launch {
            session.isReplyingInterview = true
            session.operationLoadingMessage = if (accept) "接受中..." else "拒绝中..."
            try {
                APIClient.post<Any>("/im/messages/$messageId/interview-reply", mapOf("accept" to accept))
                val status = if (accept) "accepted" else "rejected"
                // Records the status by message id, replacing any earlier entry for the same id.
                session.interviewReplyOverrides = session.interviewReplyOverrides + (messageId to status)
                session.messages = session.messages.map { item ->
                    if (item.id != messageId) {
                        item
                    } else {
                        // A message without extraData gets a default MessageExtraData, so the
                        // status can still be stored.
                        item.copy(extraData = (item.extraData ?: MessageExtraData()).copy(status = status))
                    }
                }
                ui.showMessage(if (accept) "已接受" else "已拒绝")
            } catch (exception: Exception) {
                // A null or blank exception message falls back to the generic failure text.
                ui.showMessage(exception.message?.ifBlank { null } ?: "操作失败")
            } finally {
                session.isReplyingInterview = false
                session.operationLoadingMessage = null
            }
        }
    }
}
