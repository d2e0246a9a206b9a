/*
 * Posts the reason to mark a conversation unfit. On success it hides the reason sheet, toasts,
 * waits 600 ms and calls onBack. On failure the sheet stays open and the error is toasted.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.delay

internal suspend fun submitUnfitReason(
    session: ChatDetailSessionState,
    conversationId: Int,
    reason: String,
    ui: ChatDetailUiState,
    onBack: () -> Unit,
) {
    // The finally block resets this flag however the call ends.
    session.unfitSubmitting = true
    session.operationLoadingMessage = "\u5904\u7406\u4e2d..."
    try {
        val body = mapOf("reason" to reason)
        APIClient.post2("/im/conversations/$conversationId/unfit", body)
        session.showUnfitReasonSheet = false
        session.operationLoadingMessage = null
        ui.showToast("\u5df2\u6807\u8bb0\u4e0d\u5408\u9002")
        delay(600L)
        onBack.invoke()
    } catch (e: Exception) {
        session.operationLoadingMessage = null
        ui.showToast(e.message?.takeIf { it.isNotBlank() } ?: "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
    } finally {
        session.unfitSubmitting = false
    }
}
