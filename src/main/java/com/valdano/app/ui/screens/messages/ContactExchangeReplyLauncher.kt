/*
 * Wraps contactExchangeReplyAction as a (messageId, accept, exchangeType) callback that launches
 * it in the given scope. Calls made while the session's busy flag is set are ignored, so repeated
 * taps do not start a second reply.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ContactExchangeReplyLauncher(
    private val session: ChatDetailSessionState,
    private val scope: CoroutineScope,
    private val ui: ChatDetailUiState,
    private val currentUser: State<User?>,
) : (Int, Boolean, String) -> Unit {
    override fun invoke(messageId: Int, accept: Boolean, exchangeType: String) {
        if (session.isReplyingContactExchange) return
        scope.launch { contactExchangeReplyAction(accept, exchangeType, session, messageId, ui, currentUser) }
    }
}
