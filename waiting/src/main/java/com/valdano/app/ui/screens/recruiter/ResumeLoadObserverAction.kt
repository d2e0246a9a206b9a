/*
 * Runs when the screen resumes and decides whether the received list reloads. A pending skip flag
 * is consumed first. Otherwise prepareResumeLoad receives the shared paging, filter, tab, list and
 * error state and may finish the work itself. Only when it does not is a page loaded through
 * loadPage.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import filters.LabelFilter
import kotlinx.coroutines.CoroutineScope

private class ResumeLoadObserverAction(
    private val skipNextResumeLoad: MutableState<Boolean>,
    private val returnCache: ReceivedReturnCache,
    private val paginator: Paginator<Application>,
    private val labelFilter: LabelFilter,
    private val pausedSinceEnter: MutableState<Boolean>,
    private val initialLoadPending: MutableState<Boolean>,
    private val skipNextInitialLoad: MutableState<Boolean>,
    private val selectedTab: MutableState<ReceivedTab>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val loadError: MutableState<AppLoadError?>,
) {
    suspend operator fun invoke() {
        // 跳过本次恢复时的重新加载
        if (skipNextResumeLoad.value) {
            // Clearing the flag makes the skip cover a single resume, so the next call reloads
            // normally.
            skipNextResumeLoad.value = false
            return
        }
        // A true result means prepareResumeLoad has handled this resume, so loadPage is not
        // called. The trailing false is bound to the parameter after loadError.
        if (prepareResumeLoad(
            returnCache = returnCache,
            paginator = paginator,
            labelFilter = labelFilter,
            pausedSinceEnter = pausedSinceEnter,
            skipNextResumeLoad = skipNextResumeLoad,
            initialLoadPending = initialLoadPending,
            skipNextInitialLoad = skipNextInitialLoad,
            selectedTab = selectedTab,
            scope = scope,
            listState = listState,
            loadError = loadError,
            false,
        )) return
        loadPage(
            paginator = paginator,
            scope = scope,
            loadError = loadError,
        )
    }
}
