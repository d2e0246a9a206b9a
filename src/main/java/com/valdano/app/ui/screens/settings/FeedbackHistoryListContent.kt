/*
 * Adds the feedback history rows and an optional footer to a lazy list. Builds the rows from the
 * current snapshot of items and hands them the paginator and coroutine scope.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.lazy.LazyListScope
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope

class FeedbackHistoryListContent(
    private val items: List<FeedbackHistoryItem>,
    private val isLoading: Boolean,
    private val reachedEnd: Boolean,
    private val coroutineScope: CoroutineScope,
    private val paginator: Paginator<FeedbackHistoryItem>,
    private val onItemClick: (FeedbackHistoryItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Builds row keys with SettingsLambda(0), which maps an item to its id, so ids should be
        // unique across the list.
        scope.items(
            count = items.size,
            key = feedbackItemKey(SettingsLambda(0), items),
            contentType = feedbackItemContentType(items),
            itemContent = feedbackItemContent(items, items, reachedEnd, isLoading, coroutineScope, paginator, onItemClick),
        )
        // Shows the loading footer while a page loads. Shows no footer at the end or on an empty
        // list; otherwise shows the empty footer.
        if (isLoading) {
            scope.item { feedbackLoadingFooter() }
        } else if (reachedEnd || items.isEmpty()) {
            return@invoke
        } else {
            scope.item { feedbackEmptyFooter() }
        }
    }

}
