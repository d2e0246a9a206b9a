/*
 * Renders one row of the chat's lazy message list for a given index. The row can hold a
 * load-earlier control, a time label, an opening note and the message bubble inside an optional
 * highlight box. The class is built once with the message list and the shared session and UI
 * state, then invoked for each item. Taps, long presses and sends go to ChatActions, and most of
 * them launch on the captured coroutine scope.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.User
import com.valdano.app.data.store.UserStore
import com.valdano.app.util.DateFormatUtils
import com.valdano.app.util.VoiceRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.theme.AppColors as Colors

/**
 * Holds everything a row needs, so the list's item lambda only has to pass the item scope and the
 * index.
 */
internal class ChatDetailMessageItem(
    private val items: List<Message>,
    private val currentUser: State<User?>,
    private val session: ChatDetailSessionState,
    private val conversationId: Int,
    private val scope: CoroutineScope,
    private val ui: ChatDetailUiState,
    private val onJobClick: (Int) -> Unit,
    private val onResumeClick: (Int) -> Unit,
    private val context: Context,
    private val voiceRecorder: VoiceRecorder,
    private val counterpartDeleted: Boolean,
    private val userStore: UserStore,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be valid for items, or this throws.
        val msg = items[index]
        // While no current user is loaded, senderId is compared against null.
        val isMine = msg.senderId == currentUser.value?.id

        Column(modifier = Modifier.fillMaxWidth()) {
            // "加载更早消息"按钮：只在第一条消息且还有更多页时显示
            if (index == 0 && session.currentMessagePage < session.totalMessagePages) {
                // 首条消息进入组合时自动加载更早的消息
                LaunchedEffect(msg.id, session.currentMessagePage, session.totalMessagePages, session.initialScrollDone) {
                    // Auto-paging waits for the initial scroll. The effect restarts whenever the
                    // message id or the page counts change, so it keeps loading earlier pages
                    // while a first row stays composed and pages remain.
                    if (session.initialScrollDone) {
                        // The effect's own scope is passed, so this load is cancelled if the row
                        // leaves composition.
                        ChatActions.loadEarlierMessages(this, session, conversationId, ui)
                    }
                }
                Text(
                    if (session.isLoadingEarlier) "加载中..." else "加载更早消息",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !session.isLoadingEarlier) {
                            // A manual tap uses the outer scope instead, which outlives this row.
                            scope.launch {
                                ChatActions.loadEarlierMessages(scope, session, conversationId, ui)
                            }
                        }
                        .padding(vertical = 10.dp),
                    fontSize = 12.sp,
                    color = Colors.textSecondary,
                    textAlign = TextAlign.Center
                )
            }

            // 消息时间戳（首条消息，或距上一条消息超过5分钟）
            val curMs = DateFormatUtils.parseToMillis(msg.createdAt)
            // For index 0, getOrNull(-1) yields null, so prevMs is null. The previous message is
            // read from session.messages, not from items.
            val prevMs = DateFormatUtils.parseToMillis(session.messages.getOrNull(index - 1)?.createdAt)
            val timeLabel = DateFormatUtils.formatTime(msg.createdAt)
            // A label shows when the gap is over five minutes. For example, 10:00:00 then 10:04:59
            // is 299000 ms and shows no label, while 10:05:01 is 301000 ms and shows one. A
            // missing or unparseable time also shows the label.
            if (timeLabel.isNotEmpty() && (index == 0 || curMs == null || prevMs == null || curMs - prevMs > 300_000)) {
                Text(
                    timeLabel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    fontSize = 11.sp,
                    color = Colors.textPlaceholder,
                    textAlign = TextAlign.Center
                )
            }

            // Shown only once every page is loaded, so index 0 is the conversation's real first
            // message, and only if the current user sent it.
            if (index == 0 && isMine && session.currentMessagePage >= session.totalMessagePages) {
                Text(
                    "由你发起的沟通",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    fontSize = 11.sp,
                    color = Colors.textPlaceholder,
                    textAlign = TextAlign.Center
                )
            }
            // 消息定位高亮背景包裹 MessageBubble
            val isHighlighted = session.highlightedMsgId != null && msg.id == session.highlightedMsgId
            // The highlighted message gets a rounded tinted background and a little vertical
            // padding. Other messages keep a plain full-width box.
            Box(
                modifier = if (isHighlighted)
                    Modifier
                        .fillMaxWidth()
                        .background(Colors.brandContainer, RoundedCornerShape(8.dp))
                        .padding(vertical = 2.dp)
                else
                    Modifier.fillMaxWidth()
            ) {
            // onDoubleTap is null unless the conversation has a resumeId, the user is a recruiter
            // and the counterpart is not deleted. Only your own messages get a revoke action, and
            // reply is turned off once the counterpart is deleted.
            MessageBubble(
                msg = msg,
                isMine = isMine,
                otherUser = session.conversation?.otherUser,
                currentUser = currentUser.value,
                onJobClick = onJobClick,
                onResumeClick = onResumeClick,
                onLongPress = { message, x, y -> ChatActions.showMessageMenu(message, x, y, context, ui) },
                onFileClick = { url, fileName ->
                    scope.launch { ChatActions.downloadFile(url, fileName, context, ui) }
                },
                // 仅招聘方且对方账号未注销时可查看简历
                onDoubleTap = session.conversation?.resumeId
                    ?.takeIf { userStore.isRecruiter && !counterpartDeleted }
                    ?.let { rid -> { onResumeClick(rid) } },
                scrollToMsgId = ui.pendingLocateId,
                onPlayVoice = { messageId, url -> ChatActions.toggleVoicePlayback(messageId, url, voiceRecorder, ui) },
                onVoiceSent = { path, duration ->
                    scope.launch {
                        // The launched block hands over the same scope, so the send can start more
                        // work on it.
                        ChatActions.sendVoiceMessageAction(path, duration, session, scope, ui)
                    }
                },
                onContactAction = { card, title, text ->
                    scope.launch { ChatActions.recordJobCardContactAction(card, session, ui, currentUser); if (text.isNotBlank()) ui.scrollToBottomTrigger++ }
                },
                onRequestAction = { card, text ->
                    scope.launch { ChatActions.sendRequestAction(card, session, ui) }
                },
                enableReply = !counterpartDeleted,
                onRevoke = if (isMine) {{
                    // A new action object is created for each revoke request and run at once.
                    RevokeMessageAction(msg, session, ui, this).invoke()
                }} else null
            )
            } // 关闭消息定位高亮 Box
        }
    }
}
