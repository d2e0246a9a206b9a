/*
 * Wraps loading earlier messages as a no-argument callback; each call launches a new load in the
 * given scope without waiting.
 */
package com.valdano.app.ui.screens.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReloadEarlierMessagesAction(
    private val scope: CoroutineScope,
    private val session: ChatDetailSessionState,
    private val conversationId: Int,
    private val ui: ChatDetailUiState
) : () -> Unit {
    override fun invoke() {
        scope.launch { loadEarlierMessages(session, conversationId, ui) }
    }
}
