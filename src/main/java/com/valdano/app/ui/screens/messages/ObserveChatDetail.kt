/*
 * Runs refreshFromServer on the session, then markConversationRead, in that order.
 */
package com.valdano.app.ui.screens.messages

internal suspend fun observeChatDetail(
    conversationId: Int,
    session: ChatDetailSessionState,
    ui: ChatDetailUiState
) {
    refreshFromServer(conversationId, session)
    markConversationRead(conversationId, ui)
}
