/*
 * Fills a pull-to-refresh box with the message list. It shows an empty-state column when there are
 * no conversations and nothing is loading. Otherwise it shows a column bound to the shared scroll
 * state, which passes the filtered conversations, paging and refresh flags, and scroll-anchor
 * holders to MessageListContent. Each column's content lambda is remembered against a key list, so
 * it is rebuilt only when one of those keys changes.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.ui.theme.AppColors.bgWhite

import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.Notification
import com.valdano.app.data.store.UserStore

/**
 * Declared on BoxScope, so it can only be called inside a Box scope. The MutableState and
 * MutableIntState parameters are passed on as holders, not values, so whatever the inner content
 * does with them acts on the caller's state.
 */
@Composable
private fun BoxScope.MessageListPullToRefreshContent(
    userStore: UserStore,
    myRole: String,
    siteName: String,
    onNotificationsClick: () -> Unit,
    onExploreClick: () -> Unit,
    conversationListState: LazyListState,
    filtered: List<Conversation>,
    applyInboxOn: Boolean,
    pendingConversationAnchorId: MutableState<Int?>,
    pendingConversationAnchorIndex: MutableIntState,
    pendingConversationAnchorOffset: MutableIntState,
    onConversationClick: (Int) -> Unit,
    isActive: Boolean,
    conversations: MutableState<List<Conversation>>,
    isLoading: MutableState<Boolean>,
    latestNotification: MutableState<Notification?>,
    hasUnreadNotification: MutableState<Boolean>,
    conversationHasMore: MutableState<Boolean>,
    conversationPage: MutableIntState,
    isRefreshing: MutableState<Boolean>,
    isRefreshingConversations: MutableState<Boolean>,
    isLoadingMore: MutableState<Boolean>
) {
    // Tests the unfiltered conversations, not filtered. A filter that matches nothing still takes
    // the list branch with an empty filtered list. An empty list that is still loading also goes
    // to the list branch instead of the empty state.
    if (conversations.value.isEmpty() && !isLoading.value) {
        // No state is passed here, so the empty column does not use conversationListState. The
        // notification holders are not remember keys, but they are captured as the same objects,
        // so their contents can change without the lambda being rebuilt.
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(bgWhite),
            content = remember(userStore, siteName, onNotificationsClick, onExploreClick) {
                { EmptyMessageListContent(userStore, siteName, onNotificationsClick, onExploreClick, latestNotification, hasUnreadNotification) }
            }
        )
    } else {
        // The key list covers filtered, the anchor holders, the scroll state and the callbacks.
        // The paging, loading and refresh holders, the notification holders and conversations are
        // not keys, so if the caller swaps in new holder objects while every key stays equal, the
        // remembered lambda keeps using the earlier ones.
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(bgWhite),
            state = conversationListState,
            content = remember(
                filtered, userStore, myRole, applyInboxOn,
                conversationListState, pendingConversationAnchorId, pendingConversationAnchorIndex,
                pendingConversationAnchorOffset, onConversationClick, isActive,
                siteName, onNotificationsClick
            ) {
                {
                    MessageListContent(
                        filtered = filtered, userStore = userStore, myRole = myRole,
                        applyInboxOn = applyInboxOn,
                        conversationListState = conversationListState, pendingConversationAnchorId = pendingConversationAnchorId,
                        pendingConversationAnchorIndex = pendingConversationAnchorIndex,
                        pendingConversationAnchorOffset = pendingConversationAnchorOffset,
                        onConversationClick = onConversationClick, isActive = isActive,
                        conversationHasMore = conversationHasMore, conversationPage = conversationPage,
                        isLoading = isLoading, isRefreshing = isRefreshing,
                        isRefreshingConversations = isRefreshingConversations, isLoadingMore = isLoadingMore,
                        siteName = siteName, onNotificationsClick = onNotificationsClick,
                        latestNotification = latestNotification, hasUnreadNotification = hasUnreadNotification,
                        conversations = conversations
                    )
                }
            }
        )
    }
}
