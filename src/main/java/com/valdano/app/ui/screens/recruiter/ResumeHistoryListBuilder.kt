/*
 * Fills a lazy list for the resume view history in a fixed order: one header item, one row per
 * element of items, a loader item and a closing footer item. The state holders, paginator and
 * callbacks are not read here; they are only passed on to the helper factories that build the row
 * and loader content.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope

class ResumeHistoryListBuilder(
    val items: List<*>,
    val cache: ResumeHistoryReturnCache,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val emptyState: MutableState<Boolean>,
    val refreshState: MutableState<Boolean>,
    val paginator: Paginator<*>,
    val listState: LazyListState,
    val callbacks: (Int, Int?, String?) -> Unit,
    val scope: CoroutineScope,
    val expandedState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item(content = { ResumeViewHistoryHeader() })
        // Row count follows items.size, so an empty list yields only the header, loader and
        // footer; keys and content types come from the same items list, so they line up index by
        // index.
        listScope.items(
            count = items.size,
            key = resumeHistoryItemKey(items),
            contentType = resumeHistoryItemContentType(items),
            itemContent = resumeHistoryItemContent(
                items = items,
                cache = cache,
                loadingState = loadingState,
                errorState = errorState,
                emptyState = emptyState,
                refreshState = refreshState,
                paginator = paginator,
                listState = listState,
                callbacks = callbacks,
            ),
        )
        listScope.item(
            content = resumeHistoryFooterLoader(
                items = items,
                paginator = paginator,
                scope = scope,
                refreshState = refreshState,
                expandedState = expandedState,
            ),
        )
        listScope.item(content = { ResumeViewHistoryFooter() })
    }
}
