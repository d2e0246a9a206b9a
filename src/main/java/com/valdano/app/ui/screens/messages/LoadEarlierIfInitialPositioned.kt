/*
 * Loads earlier messages only after the initial message position is set, and otherwise does
 * nothing.
 */
package com.valdano.app.ui.screens.messages

internal suspend fun loadEarlierIfInitialPositioned(
    session: ChatDetailSessionState,
    conversationId: Int,
    ui: ChatDetailUiState
) {
    if (!session.initialMessagePositioned) return
    loadEarlierMessages(session, conversationId, ui)
}
