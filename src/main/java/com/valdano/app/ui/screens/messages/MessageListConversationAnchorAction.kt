/*
 * Click handler for a conversation row that records a scroll anchor before opening the
 * conversation. It looks among the visible rows for the first one whose conversation is not the
 * clicked one. It then stores that row's conversation id, index and scroll offset in the shared
 * pending state, and finally calls onConversationClick with the clicked id.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Conversation

private class MessageListConversationAnchorAction(
    private val conversationListState: LazyListState,
    private val filtered: List<Conversation>,
    private val onConversationClick: (Int) -> Unit,
    private val conv: Conversation,
    private val pendingConversationAnchorId: MutableState<Int?>,
    private val pendingConversationAnchorIndex: MutableIntState,
    private val pendingConversationAnchorOffset: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        // Remember a visible conversation other than the clicked one so the scroll position can be restored
        val firstVisibleInfo = conversationListState.layoutInfo.visibleItemsInfo
            .firstOrNull { item ->
                val candidateConversation = filtered.getOrNull(item.index)
                candidateConversation != null && candidateConversation.id != conv.id
            }
        // If no other conversation row is visible, for example when only the clicked row is on
        // screen, the list's first visible index is the anchor.
        val anchorIndex = firstVisibleInfo?.index ?: conversationListState.firstVisibleItemIndex
        val anchorConversation = filtered.getOrNull(anchorIndex)
        pendingConversationAnchorId.value = anchorConversation?.id
        pendingConversationAnchorIndex.intValue = anchorIndex
        // A row's offset is its start relative to the viewport, so negating it gives the scroll
        // offset into that row: a row starting 40 px above the top is stored as 40.
        pendingConversationAnchorOffset.intValue =
            firstVisibleInfo?.let { -it.offset } ?: conversationListState.firstVisibleItemScrollOffset
        // The anchor state is written before the callback, so it is already set when the callback
        // runs.
        onConversationClick(conv.id)
    }
}
