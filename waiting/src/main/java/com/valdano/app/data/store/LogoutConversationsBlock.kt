package com.valdano.app.data.store

import com.valdano.app.data.repo.ConversationRepository

/**
 * Errors here are swallowed so logout is never interrupted.
 */
private suspend fun logoutConversationsBlock() {
    try {
        ConversationRepository.clear()
    } catch (_: Exception) { /* best-effort */ }
}
