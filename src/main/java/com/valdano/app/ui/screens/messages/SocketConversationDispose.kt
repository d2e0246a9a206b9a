/*
 * On disposal, clears SocketManager's current conversation only if it still equals this id, so a
 * newer conversation's id stays set.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.DisposableEffectResult
import com.valdano.app.data.socket.SocketManager

internal class SocketConversationDispose(private val conversationId: Int) : DisposableEffectResult {
    override fun dispose() {
        SocketManager.run {
            if (currentConversationId == conversationId) currentConversationId = null
        }
    }
}
