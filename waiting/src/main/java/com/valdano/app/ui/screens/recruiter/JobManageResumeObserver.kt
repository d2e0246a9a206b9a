/*
 * Reloads the job-management screen when the lifecycle returns to resumed by launching a
 * JobManageObserverBlock in the given scope. The launch passes every screen state holder the
 * observer was built with. The resumedOnce flag is a reference shared with whoever creates the
 * observer, so the first resume is skipped and each later one launches a reload. Apart from
 * resumedOnce, the constructor arguments are only forwarded to the block and are never read here.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.Order
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Relaunches the job-manage load block on every `ON_RESUME` after the first one.
 */
class JobManageResumeObserver(
    private val resumedOnce: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val userStore: UserStore,
    private val paginator: Paginator<Job>,
    private val refreshing: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val loadError: MutableState<String?>,
    private val emptyState: MutableState<Boolean>,
    private val keyword: MutableState<String>,
    private val statusFilter: MutableState<String>,
    private val sortOrder: MutableState<String>,
    private val selectedDate: MutableState<String>,
    private val candidateCount: MutableState<Int?>,
    private val currentPage: MutableState<Int>,
    private val totalPages: MutableState<Int>,
    private val dialogOpen: MutableState<String?>,
    private val toastMessage: MutableState<String?>,
    private val pendingAction: MutableState<String?>,
    private val selectedOrder: MutableState<Order?>,
    private val lastRefreshTime: MutableState<Long>,
    private val reloadTrigger: MutableState<Int>,
    private val listVisible: MutableState<Boolean>,
    private val listState: V0.v,
    private val pageIndex: MutableIntState,
    private val pageCount: MutableIntState,
    private val filterLabel: MutableState<String>,
    private val sheetVisible: MutableState<Boolean>,
    private val dismissTarget: MutableState<String?>,
) : LifecycleEventObserver {
    /**
     * Every event other than ON_RESUME is ignored, so pausing or stopping neither cancels nor
     * changes a load that is already running.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // This is false on the first resume, so nothing launches then, and true on every later
            // one. Because the flag is shared by reference, setting it back to false from outside
            // turns the skip on again.
            if (resumedOnce.element) {
                // Each resume builds a fresh block and launches it without keeping the returned
                // Job, so a load ends only when it completes or when scope is cancelled.
                scope.launch(block = JobManageObserverBlock(
                    userStore = userStore,
                    paginator = paginator,
                    refreshing = refreshing,
                    loadingMore = loadingMore,
                    loadError = loadError,
                    emptyState = emptyState,
                    keyword = keyword,
                    statusFilter = statusFilter,
                    sortOrder = sortOrder,
                    selectedDate = selectedDate,
                    candidateCount = candidateCount,
                    currentPage = currentPage,
                    totalPages = totalPages,
                    dialogOpen = dialogOpen,
                    toastMessage = toastMessage,
                    pendingAction = pendingAction,
                    selectedOrder = selectedOrder,
                    scope = scope,
                    lastRefreshTime = lastRefreshTime,
                    reloadTrigger = reloadTrigger,
                    listVisible = listVisible,
                    listState = listState,
                    pageIndex = pageIndex,
                    pageCount = pageCount,
                    filterLabel = filterLabel,
                    sheetVisible = sheetVisible,
                    dismissTarget = dismissTarget,
                ))
            }
            // The flag is set after the check, not before it, so the very first resume still reads
            // false and every later resume finds it already true.
            resumedOnce.element = true
        }
    }
}
