/*
 * Keeps the chat screen's realtime flag and SocketManager.currentConversationId in step with the
 * lifecycle owner. ON_START sets both and, after the first start, launches a message reload in
 * scope. ON_STOP clears them. wasStarted is the only record of whether a start has already
 * happened.
 */
package com.valdano.app.ui.screens.messages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valdano.app.data.socket.SocketManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class ChatDetailLifecycleObserver(
    private val uiState: ChatDetailUiState,
    private val conversationId: Int,
    private val wasStarted: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val sessionState: ChatDetailSessionState,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                uiState.isRealtimeActive = true
                SocketManager.currentConversationId = conversationId
                // 跳过首次 ON_START，之后每次 ON_START 时重新加载
                if (wasStarted.element) {
                    scope.launch {
                        sessionState.reloadMessages(conversationId, uiState)
                    }
                }
                // The flag is set after the check, so the sequence start, stop, start reloads
                // exactly once.
                wasStarted.element = true
            }

            Lifecycle.Event.ON_STOP -> {
                uiState.isRealtimeActive = false
                val cur = SocketManager.currentConversationId
                // It clears the id only when it still matches its own, so it never wipes an id
                // that another conversation's start has already set.
                if (cur == conversationId) {
                    SocketManager.currentConversationId = null
                }
            }

            else -> {}
        }
    }
}
