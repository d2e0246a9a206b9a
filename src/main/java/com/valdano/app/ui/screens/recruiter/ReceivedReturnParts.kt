package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.CandidateLabelStore
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation

/**
 * The applications-received list's load state: its pages, the screen's scope and the last load
 * error; [loadingState] is true while [ApplicationsReceivedLoadAction] runs.
 */
class LabelFilter internal constructor(
    internal val paginator: Paginator<Application>,
    internal val scope: CoroutineScope,
    internal val loadError: MutableState<AppLoadError?>,
) {
    val loadingState: MutableState<Boolean> = mutableStateOf(false)
}

/** Loads the first page of [filter]'s list again (the retry, and the reload on return from the dialer). */
internal class ApplicationsReceivedLoadAction(private val filter: LabelFilter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        filter.loadingState.value = true
        try {
            ReloadListAction(filter.paginator, filter.scope, filter.loadError)(launchScope)
        } finally {
            filter.loadingState.value = false
        }
    }
}

/** The received list's scroll position, kept while the list reloads on return from the dialer. */
class ReceivedReturnCache {
    var firstVisibleIndex: Int = 0
    var firstVisibleOffset: Int = 0
}

/** Back from the dialer: the list shows as refreshing until the reload ends. */
internal class `ApplicationsReceivedScreenKt$ApplicationsReceivedScreen$10$1$observer$1$1`(
    private val refreshing: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        refreshing.value = true
    }
}

/** Back from the dialer: the list reloads (a status may have changed meanwhile) and stays at the row index it showed
 * (rows are keyed, so without this the list would follow its first row down past new ones). */
@Suppress("UNUSED_PARAMETER")
internal class `ApplicationsReceivedScreenKt$ApplicationsReceivedScreen$10$1$observer$1$2`(
    private val reloadTrigger: MutableState<*>,
    private val returnCache: ReceivedReturnCache,
    private val paginator: Paginator<Application>,
    private val scrollHandler: LabelFilter,
    private val dialerPending: MutableState<Boolean>,
    private val loadingFlag: MutableState<Boolean>,
    private val errorState: MutableState<AppLoadError?>,
    private val paginationState: MutableState<*>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val refreshState: MutableState<Boolean>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        returnCache.firstVisibleIndex = listState.firstVisibleItemIndex
        returnCache.firstVisibleOffset = listState.firstVisibleItemScrollOffset
        try {
            ApplicationsReceivedLoadAction(scrollHandler)(coroutineScope)
        } finally {
            refreshState.value = false
        }
        val count = paginator.items().size
        if (errorState.value == null && count > 0) {
            // Once the list has laid the reloaded rows out (it follows its first row's key until then).
            withTimeoutOrNull(2_000) { snapshotFlow { listState.layoutInfo.totalItemsCount }.first { it == count } }
            listState.scrollToItem(minOf(returnCache.firstVisibleIndex, count - 1), returnCache.firstVisibleOffset)
        }
    }
}

/** After a tracked call, the called applicant's labels are fetched again (the recruiter may label the call's outcome). */
internal class `ApplicationsReceivedScreenKt$ApplicationsReceivedScreen$handleReturnFromDialer$1`(
    private val userId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (userId > 0) runCatching { CandidateLabelStore.loadFor(listOf(userId), true) }
    }
}
