/*
 * Posts the user's answer to a resume request. Only after the post succeeds does it mark the
 * message locally as accepted or rejected and show a toast; a failed post shows the error text and
 * leaves the session state unchanged.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.MessageExtraData

internal suspend fun resumeReplyAction(
    messageId: Int,
    accept: Boolean,
    session: ChatDetailSessionState,
    ui: ChatDetailUiState,
) {
    try {
        APIClient.post2("/im/messages/$messageId/request-resume-reply", mapOf("accept" to accept))
    } catch (e: Exception) {
        ui.toast = e.message ?: "操作失败"
        return
    }
    // Mark the request as handled locally after the server accepted the reply.
    try {
        val status = if (accept) "accepted" else "rejected"
        // This uses the same override map and contactExchangeStatus field as the contact-exchange
        // reply, so both kinds of request share one record of handled state.
        session.interviewReplyOverrides = session.interviewReplyOverrides + (messageId to status)
        session.messages = session.messages.map { m ->
            if (m.id == messageId) {
                val ed = m.extraData ?: MessageExtraData()
                m.copy(extraData = ed.copy(contactExchangeStatus = status))
            } else m
        }
        ui.toast = if (accept) "已同意分享" else "已拒绝"
    } catch (e: Exception) {
        ui.toast = e.message ?: "操作失败"
    }
}
