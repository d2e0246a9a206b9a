/*
 * A no-argument click action that opens the message's conversation, or does nothing when
 * conversationId is null.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.model.Message

private class OpenConversationAction(
    private val msg: Message,
    private val onConversationClick: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        msg.conversationId?.let { onConversationClick(it) }
    }
}
