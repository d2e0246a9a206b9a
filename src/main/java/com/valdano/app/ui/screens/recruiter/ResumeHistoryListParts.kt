package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The parts of the resume view history list that [ResumeHistoryListBuilder] lays out. */

@Composable
internal fun ResumeViewHistoryHeader() {
    Spacer(Modifier.height(4.dp))
}

@Composable
internal fun ResumeViewHistoryFooter() {
    Spacer(Modifier.height(16.dp))
}

internal fun resumeHistoryItemKey(items: List<*>): (Int) -> Any = { index -> KeySelector(2)(items[index]) ?: index }

internal fun resumeHistoryItemContentType(items: List<*>): (Int) -> Any? = { "resume_history_item" }

/** A row opens its resume; the list's place is kept in [cache] first, so coming back returns to it. */
internal fun resumeHistoryItemContent(
    items: List<*>,
    cache: ResumeHistoryReturnCache,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    emptyState: MutableState<Boolean>,
    refreshState: MutableState<Boolean>,
    paginator: Paginator<*>,
    listState: LazyListState,
    callbacks: (Int, Int?, String?) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index] as ResumeHistoryItem
    ResumeHistoryRow(item) {
        cache.openedRecordId = item.id
        cache.scrollIndex = listState.firstVisibleItemIndex
        cache.scrollOffset = listState.firstVisibleItemScrollOffset
        callbacks(item.resumeId, item.sourceJobId, item.sourceJobTitle)
    }
}

/**
 * After the last row: asks for the next page while there is one ([expandedState] is set while it
 * loads; a failure sets [refreshState] and offers a retry), then says the list ended.
 */
internal fun resumeHistoryFooterLoader(
    items: List<*>,
    paginator: Paginator<*>,
    scope: CoroutineScope,
    refreshState: MutableState<Boolean>,
    expandedState: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    fun loadNext() {
        if (expandedState.value) return
        expandedState.value = true
        scope.launch {
            paginator.loadMore { refreshState.value = true }
            expandedState.value = false
        }
    }
    val retry = remember(paginator) { PaginatorLoadAction(scope, paginator, refreshState, 2) }
    Box(Modifier.fillMaxWidth().padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
        when {
            refreshState.value -> Text(
                "加载失败，点击重试",
                fontSize = 13.sp,
                color = AppColors.textTertiary,
                modifier = Modifier.clickable { retry() },
            )
            paginator.hasMore() -> {
                LaunchedEffect(items.size) { loadNext() }
                CircularProgressIndicator(Modifier.size(20.dp), color = AppColors.brandAction, strokeWidth = 2.dp)
            }
            items.isNotEmpty() -> Text("没有更多了", fontSize = 13.sp, color = AppColors.textTertiary)
        }
    }
}

/** Scrolls the history back to its top once a new period is picked. */
internal class ResumeViewHistoryTabSelect(private val listState: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = listState.scrollToItem(0)
}

/** Scrolls the history back to its top once another job is picked. */
internal class ResumeViewHistoryTabReset(private val listState: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = listState.scrollToItem(0)
}
