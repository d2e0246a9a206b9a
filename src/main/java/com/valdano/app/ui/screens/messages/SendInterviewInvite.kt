/*
 * Posts an interview invitation built from a draft to the conversation's interview-invite
 * endpoint. It then merges the returned message into the session and reports the outcome through
 * the UI message.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.User

internal suspend fun sendInterviewInvite(
    session: ChatDetailSessionState,
    conversationId: Int,
    draft: InterviewDraft,
    ui: ChatDetailUiState,
    currentUser: State<User>,
) {
    // The loading text stays set for the whole request and is cleared afterwards, whether the
    // request succeeded or an exception was caught.
    session.operationLoadingMessage = "发送中..."
    try {
        // Each draft field goes into the body as-is under a matching key, and the reply is parsed
        // as a single Message.
        val message: Message = APIClient.requestOn(
            method = "POST",
            path = "/im/conversations/$conversationId/interview-invite",
            body = mapOf(
                "jobTitle" to draft.jobTitle,
                "interviewType" to draft.interviewType,
                "interviewTime" to draft.interviewTime,
                "address" to draft.address,
                "contactName" to draft.contactName,
                "contactPhone" to draft.contactPhone,
                "notes" to draft.notes
            ),
            type = MessageTypeToken().type
        )
        upsertMessage(session, currentUser, message)
        ui.message = "面试邀请已发送"
    } catch (error: Exception) {
        // Any exception becomes a UI message, with a fixed fallback text passed to
        // resolveErrorMessage.
        ui.message = resolveErrorMessage(error, "发送失败")
    }
    session.operationLoadingMessage = null
}
