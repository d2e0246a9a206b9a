/*
 * Marks a conversation unfit with an empty POST while showing a loading message. On success it
 * toasts, waits 600 ms, then calls onBack. On failure it clears loading and stays.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.delay

internal suspend fun markUnfitAndBack(
    session: ChatDetailSessionState,
    conversationId: Int,
    ui: ChatDetailUiState,
    onBack: () -> Unit,
) {
    session.operationLoadingMessage = "\u5904\u7406\u4e2d..."
    try {
        APIClient.postEmpty("/im/conversations/$conversationId/unfit")
        session.operationLoadingMessage = null
        ui.showToast("\u5df2\u6807\u8bb0")
        delay(600L)
        onBack.invoke()
    } catch (e: Exception) {
        session.operationLoadingMessage = null
        // A null or blank exception message falls back to a fixed generic failure text.
        ui.showToast(e.message?.takeIf { it.isNotBlank() } ?: "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
    }
}
