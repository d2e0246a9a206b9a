/*
 * Sends the selected POI as a location message through sendMessage. The text content and metadata
 * are both derived from the POI. A loading message covers the whole send.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.location.PoiItem
import com.valdano.app.data.model.User

/**
 * 位置消息发送：[PoiItem] → 构造 content（"[位置]" + 名称，名称为空白时用地址兜底）→ 元数据 latitude / longitude / name / address →
 * `sendMessage("location")`。无论成败，结束后清理 [ChatDetailSessionState.operationLoadingMessage]=null。
 */
internal suspend fun sendLocationMessage(
    selected: PoiItem,
    conversationId: Int,
    ui: ChatDetailUiState,
    session: ChatDetailSessionState,
    currentUser: State<User?>,
) {
    // Set before try so the finally block always clears it.
    session.operationLoadingMessage = "发送中..."
    try {
        val rawName = selected.name
        // A blank name falls back to the address. Name "" with address "A Rd" gives content "[位置]A
        // Rd".
        val locationName = rawName.ifBlank { selected.address }
        val content = "[位置]$locationName"
        sendMessage(
            conversationId = conversationId,
            ui = ui,
            session = session,
            currentUser = currentUser,
            messageType = "location",
            content = content,
            metadata = mapOf(
                "latitude" to selected.latitude.toString(),
                "longitude" to selected.longitude.toString(),
                "name" to rawName,
                "address" to selected.address,
            ),
        )
    } finally {
        // Clears the loading message on success and on failure; any exception from sendMessage
        // still propagates.
        session.operationLoadingMessage = null
    }
}
