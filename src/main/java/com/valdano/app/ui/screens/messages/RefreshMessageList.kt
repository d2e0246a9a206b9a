/*
 * Refreshes the message screen's data in two sequential suspending steps. First it refreshes the
 * conversation list through refreshConversations with resetPage set to true, then it refreshes the
 * latest notification and its unread flag through refreshLatestNotification. All state lives in
 * the mutable holders handed in, and this function keeps none of its own.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.Notification
import com.valdano.app.data.store.UserStore

internal suspend fun refreshMessageList(
    userStore: UserStore,
    isRefreshingConversations: MutableState<Boolean>,
    isLoadingMore: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>,
    conversations: MutableState<List<Conversation>>,
    isLoading: MutableState<Boolean>,
    conversationPage: MutableIntState,
    conversationHasMore: MutableState<Boolean>,
    latestNotification: MutableState<Notification?>,
    hasUnreadNotification: MutableState<Boolean>
) {
    refreshConversations(
        userStore = userStore,
        isRefreshingConversations = isRefreshingConversations,
        isLoadingMore = isLoadingMore,
        isRefreshing = isRefreshing,
        conversations = conversations,
        isLoading = isLoading,
        conversationPage = conversationPage,
        conversationHasMore = conversationHasMore,
        resetPage = true
    )
    // This runs only after the conversation refresh has returned, so the notification update
    // always follows it.
    refreshLatestNotification(
        userStore = userStore,
        latestNotification = latestNotification,
        hasUnreadNotification = hasUnreadNotification
    )
}
