/*
 * Marks all conversations read on the server for the user's role. On success it zeroes the local
 * unread counts and refreshes the repository's count. It shows a toast for success or failure,
 * then clears the in-progress flag.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.repo.ConversationRepository
import com.valdano.app.data.store.UserStore

suspend fun markAllRead(
    userStore: UserStore,
    context: Context,
    conversations: MutableState<List<Conversation>>,
    markingAllRead: MutableState<Boolean>,
) {
    val role = if (userStore.isRecruiter()) "hr" else "seeker"
    ConversationRepository.markAllReadRemotely(role)
        .onSuccess { n ->
            // 本地清未读：把对话列表全置 0
            conversations.value = conversations.value.map { it.copy(unreadCount = 0) }
            // 再让 ConversationRepository 刷新未读数
            ConversationRepository.refreshUnreadCount(role)
            // A count of 0 gives the no-unread toast, and any positive count gives the all-read
            // toast.
            val msg = if (n > 0) "已全部标为已读" else "暂无未读消息"
            android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show()
        }
        .onFailure {
            android.widget.Toast.makeText(context, "操作失败，请稍后重试", android.widget.Toast.LENGTH_SHORT).show()
        }
    // This runs after either outcome of the Result.
    markingAllRead.value = false
}
