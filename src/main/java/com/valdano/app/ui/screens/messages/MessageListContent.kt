/*
 * Builds the conversation list's lazy items in a fixed order: an empty-state item when messages is
 * empty, one row per conversation keyed by its id, a footer, then a loading item or an end hint
 * depending on the shared loading flags. The many MutableState and MutableIntState parameters pass
 * unchanged into each ConversationListItem, so rows share selection, swipe, menu and press state
 * with the screen. The empty and row checks read messages, while the loading and end checks read
 * conversationsState.value.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.store.UserStore

/**
 * 会话列表内容：空状态、会话条目、底部区域、加载中与到底提示。
 */
internal class MessageListContent(
    private val messages: List<Conversation>,
    private val userStore: UserStore,
    private val searchKeyword: String,
    private val showEmptyHint: Boolean,
    private val listState: LazyListState,
    private val selectedIds: MutableState<Set<String>>,
    private val swipedIndex: MutableIntState,
    private val menuIndex: MutableIntState,
    private val onConversationClick: (Conversation) -> Unit,
    private val isSearching: Boolean,
    private val isLoadingMore: MutableState<Boolean>,
    private val pressedIndex: MutableIntState,
    private val isLoading: MutableState<Boolean>,
    private val menuVisible: MutableState<Boolean>,
    private val dialogVisible: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val footerText: String,
    private val onFooterClick: () -> Unit,
    private val footerExpanded: MutableState<Boolean>,
    private val footerLoading: MutableState<Boolean>,
    private val conversationsState: MutableState<List<Conversation>>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // 空状态
        if (messages.isEmpty()) {
            scope.item { MessageListEmptyContent(userStore = userStore) }
        }

        // 会话条目，以会话 id 作为 key
        scope.itemsIndexed(messages, key = ItemKeyExtractor(6)) { index, conversation ->
            ConversationListItem(
                conversations = messages,
                index = index,
                conversation = conversation,
                userStore = userStore,
                searchKeyword = searchKeyword,
                showEmptyHint = showEmptyHint,
                listState = listState,
                selectedIds = selectedIds,
                swipedIndex = swipedIndex,
                menuIndex = menuIndex,
                onConversationClick = onConversationClick,
                isSearching = isSearching,
                isLoadingMore = isLoadingMore,
                pressedIndex = pressedIndex,
                isLoading = isLoading,
                menuVisible = menuVisible,
                dialogVisible = dialogVisible,
                isRefreshing = isRefreshing,
            )
        }

        // The footer is always emitted, even for an empty list, and comes before any loading or
        // end item.
        scope.item {
            MessageListFooter(
                text = footerText,
                onClick = onFooterClick,
                expanded = footerExpanded,
                loading = footerLoading,
            )
        }

        // 列表为空且正在加载：显示加载中
        if (conversationsState.value.isEmpty() && isLoading.value) {
            scope.item { MessageListLoadingItem() }
        }
        // 不在任何加载状态且列表非空：显示到底提示
        if (!isLoading.value && !isRefreshing.value && !isLoadingMore.value && conversationsState.value.isNotEmpty()) {
            scope.item { MessageListEndItem() }
        }
    }
}
