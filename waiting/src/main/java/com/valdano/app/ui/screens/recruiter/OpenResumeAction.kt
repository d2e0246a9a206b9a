/*
 * Binds one application and the received-list state into a no-argument click handler that calls
 * openResumeDetail. Unlike OpenApplicationAction, it carries no chat callback and no scope. It
 * passes along the resume callback, the return cache, the loaded applications, the paginator, the
 * list state, the filter, the tab and both skip flags.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import filters.LabelFilter
import kotlinx.coroutines.CoroutineScope

/**
 * Each value is fixed at construction. The MutableState fields are shared holders, so
 * openResumeDetail reads their values at click time, while applications stays the list reference
 * captured when the handler was built.
 */
private class OpenResumeAction(
    private val app: Application,
    private val returnCache: ReceivedReturnCache,
    private val applications: List<Application>,
    private val paginator: Paginator<Application>,
    private val listState: LazyListState,
    private val labelFilter: LabelFilter,
    private val onResumeClick: (CoroutineScope, Application) -> Unit,
    private val toast: MutableState<String?>,
    private val selectedTab: MutableState<ReceivedTab>,
    private val skipNextInitialLoad: MutableState<Boolean>,
    private val skipNextResumeLoad: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        openResumeDetail(
            app = app,
            returnCache = returnCache,
            applications = applications,
            paginator = paginator,
            listState = listState,
            labelFilter = labelFilter,
            onResumeClick = onResumeClick,
            toast = toast,
            selectedTab = selectedTab,
            skipNextInitialLoad = skipNextInitialLoad,
            skipNextResumeLoad = skipNextResumeLoad,
        )
    }
}
