/*
 * Sends a resume attachment into a chat through sendResumeAttachment. The sending flag and a
 * loading message are held for the whole send, and any exception becomes a UI message.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeAttachmentItem
import com.valdano.app.data.model.User

internal suspend fun sendResumeAttachmentFromChat(
    ui: ChatDetailUiState,
    session: ChatDetailSessionState,
    resume: Resume,
    attachment: ResumeAttachmentItem,
    conversationId: Int,
    currentUser: State<User>,
) {
    ui.sending = true
    session.operationLoadingMessage = "发送中..."
    try {
        sendResumeAttachment(
            conversationId,
            ui,
            session,
            currentUser,
            resume,
            attachment
        )
    } catch (error: Exception) {
        ui.message = resolveErrorMessage(error, "发送失败")
    }
    // Both flags are reset after the try, so they clear whether the send succeeded or threw an
    // Exception.
    ui.sending = false
    session.operationLoadingMessage = null
}
