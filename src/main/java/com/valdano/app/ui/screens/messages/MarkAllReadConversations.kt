/*
 * Decides whether to open the mark-all-read confirmation by checking locally loaded conversations
 * first and asking the repository for a fresh unread count only when none of them shows unread.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.repo.ConversationRepository
import com.valdano.app.data.store.UserStore

suspend fun markAllReadConversations(
    context: Context,
    conversations: MutableState<List<Conversation>>,
    userStore: UserStore,
    showMarkAllReadConfirm: MutableState<Boolean>
) {
    // A null unreadCount counts as zero.
    val hasUnread = conversations.value.any { (it.unreadCount ?: 0) > 0 }
    if (hasUnread) {
        showMarkAllReadConfirm.value = true
        return
    }
    // Recruiters query as "hr", everyone else as "seeker".
    val role = if (userStore.isRecruiter()) "hr" else "seeker"
    ConversationRepository.refreshUnreadCount(role)
    if (ConversationRepository.unreadCount.value > 0) {
        showMarkAllReadConfirm.value = true
    } else {
        // Reached only when both local and refreshed counts show nothing unread.
        Toast.makeText(context, "暂无未读消息", Toast.LENGTH_SHORT).show()
    }
}
