/*
 * Turns a tapped quick reply into a sent message. It hides the panel, copies the content into
 * session.inputText, and launches sendChatMessage in the given scope with the same states it was
 * built with.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.QuickReply
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 快捷回复点击回调：关闭快捷回复面板，把 [QuickReply.content]（最多 2000 字符）填入输入框并发送。
 */
internal class QuickReplySendHandler(
    private val session: ChatDetailSessionState,
    private val scope: CoroutineScope,
    private val uiState: ChatDetailUiState,
    private val onSent: () -> Unit,
    private val conversationId: Int,
    private val countState: State<Int>,
    private val userStore: UserStore,
    private val messagesState: State<List<Message>>,
    private val pageState: State<Int>,
    private val replyToIdState: State<Int?>,
) : (QuickReply) -> Unit {
    override fun invoke(reply: QuickReply) {
        val content = reply.content ?: ""
        // Null or whitespace-only content returns before the panel closes, so the panel stays
        // open.
        if (content.isBlank()) return
        session.showQuickReplies = false
        // 填入输入框并立即发送
        session.inputText = content.take(2000)
        scope.launch {
            sendChatMessage(
                session, uiState, onSent, conversationId, countState, userStore, messagesState, pageState, replyToIdState
            )
        }
    }
}
