/*
 * Reads the picked image's bytes through the content resolver and uploads them with
 * APIClient.uploadImage, then sends an image message whose extra map carries the returned url,
 * with sending and loading-message state set around the whole operation.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.uploadImage
import com.valdano.app.data.model.User

internal suspend fun sendPickedImage(ui: ChatDetailUiState, session: ChatDetailSessionState, context: android.content.Context, uri: android.net.Uri, conversationId: Int, currentUser: androidx.compose.runtime.State<User?>) {
    ui.setSending(true)
    session.setOperationLoadingMessage("发送中...")

    try {
        // When openInputStream gives null, this branch reports a read error and clears the busy
        // state itself, because its early return skips the reset at the end.
        val bytes = context.contentResolver.openInputStream(uri)?.use { stream ->
            stream.readBytes()
        } ?: run {
            ui.setError("读取图片失败")
            ui.setSending(false)
            session.setOperationLoadingMessage(null)
            return
        }

        // The name uses the current millisecond time, and the .jpg suffix is fixed whatever format
        // was picked.
        val fileName = "chat_${System.currentTimeMillis()}.jpg"
        val uploadResult = APIClient.uploadImage(bytes, fileName)
        sendMessage(
            conversationId = conversationId,
            ui = ui,
            session = session,
            currentUser = currentUser,
            type = "image",
            content = "[图片]",
            extra = mapOf("imageUrl" to uploadResult.url)
        )
    } catch (e: Exception) {
        // Read, upload and send failures all end up here, so execution still reaches the reset
        // below.
        ui.setError(resolveErrorMessage(e, "发送失败"))
    }

    ui.setSending(false)
    session.setOperationLoadingMessage(null)
}
