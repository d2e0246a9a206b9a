/*
 * Fills a lazy list with notification rows when invoked as a LazyListScope lambda. Each InboxItem
 * is marked selected if its id is in the shared selection set. The selection and expanded-id
 * states are passed into CollapsibleNotificationRow, so the rows and the caller work on the same
 * mutable sets. After the rows, a progress indicator is appended while the paginator is loading,
 * and a bottom spacer is added while more pages remain.
 */
package com.valdano.app.ui.screens.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valdano.app.data.paging.Paginator

internal class NotificationItemsContent(
    val items: List<InboxItem>,
    val paginator: Paginator<*>,
    val hasNoMore: Boolean,
    val selectionState: MutableState<Set<Long>>,
    val expandedState: MutableState<Set<Long>>,
    val actions: InboxActions,
    val filterKey: String,
    val refreshState: MutableState<Boolean>,
    val showBadge: Boolean,
    val itemContent: (InboxItem) -> Unit,
    val headerContent: (@Composable (InboxItem, Boolean, Boolean) -> Unit)?,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Rows are keyed by item id, so each row keeps its place and remembered state when items
        // are added or reordered.
        scope.items(items, key = { it.id }) { item ->
            val isSelected = selectionState.value.contains(item.id)
            CollapsibleNotificationRow(
                item = item,
                isSelected = isSelected,
                interaction = InboxItemInteraction(actions, selectionState),
                expandedIds = expandedState,
                filterKey = filterKey,
                headerContent = headerContent,
                content = itemContent,
            )
        }
        if (paginator.isLoading()) {
            scope.item { CircularProgressIndicator() }
        }
        // When hasNoMore is false, more pages may still follow, so 16dp of space is left below the
        // last row.
        if (!hasNoMore) {
            scope.item { Spacer(Modifier.height(16.dp)) }
        }
    }
}
