/*
 * Posts a fixed resume-request text message. The returned message is merged into the list, then a
 * toast confirms it. Unlike the location send, no loading message is shown.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.SendMessageRequest
import com.valdano.app.data.model.User

/** 发"请发份简历看看"消息：POST text 消息；成功 upsert 列表 + Toast「已发送」；失败 toast 错误信息。 */
internal suspend fun sendResumeRequestMessage(
    conversationId: Int,
    ui: ChatDetailUiState,
    session: ChatDetailSessionState,
    currentUser: State<User?>,
) {
    try {
        // The response is parsed as a single Message via MessageTypeToken.
        val sent: Message = APIClient.requestOn(
            "POST",
            "/im/conversations/$conversationId/messages",
            body = SendMessageRequest("请发份简历看看", "text", conversationId = conversationId),
            type = MessageTypeToken().type,
        )
        // The server-returned message is what gets upserted, not a local copy.
        upsertMessage(session, currentUser, sent)
        ui.toastMessage = "已发送"
    } catch (e: Exception) {
        // Passes a default text to resolveErrorMessage.
        ui.toastMessage = resolveErrorMessage(e, "发送失败")
    }
}
