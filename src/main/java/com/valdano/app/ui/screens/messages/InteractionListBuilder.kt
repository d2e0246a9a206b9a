/*
 * Fills a LazyList with the current items and, for paged lists, one footer row. Rows come from
 * itemsState as read when the builder runs, keyed by keyFactory when one is given, and itemContent
 * draws each row with showEmpty as its second argument. The footer is either the load-more item,
 * which gets the shared list, loading, error and scroll states so it can retry and reposition, or
 * a text row showing emptyMessage.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class InteractionListBuilder(
    val keyFactory: ((Any?) -> Any)?,
    val isPaged: Boolean,
    val endReached: Boolean,
    val itemsState: MutableState<*>,
    val itemContent: (Any?, Any?, Any?) -> Unit,
    val showEmpty: Boolean,
    val loadingState: MutableState<*>,
    val canLoad: Boolean,
    val selectionState: MutableState<*>,
    val errorState: MutableState<*>,
    val onRetry: (Any?, Any?) -> Unit,
    val scrollIndex: MutableIntState,
    val pageSize: Int?,
    val isRefreshing: Boolean,
    val coroutineScope: CoroutineScope,
    val emptyMessage: String,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = itemsState.value as List<*>
        scope.items(items, key = keyFactory) { item ->
            itemContent(item, showEmpty, null)
        }
        // While loading, the load-more footer takes precedence over the end text even if
        // endReached is true.
        if (isPaged && loadingState.value as Boolean) {
            // Loading footer of the paged list
            scope.item {
                InteractionLoadMoreItem(
                    canLoad,
                    selectionState,
                    errorState,
                    onRetry,
                    itemsState,
                    keyFactory,
                    scrollIndex,
                    pageSize,
                    loadingState,
                    isPaged,
                    isRefreshing,
                    coroutineScope,
                )
            }
        } else if (isPaged && (endReached || (itemsState.value as List<*>).size >= 20)) {
            scope.item {
                Text(text = emptyMessage)
            }
        }
    }
}
