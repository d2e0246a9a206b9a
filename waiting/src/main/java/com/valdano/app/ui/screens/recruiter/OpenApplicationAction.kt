/*
 * Binds one application and the received-list screen state into a no-argument click handler that
 * calls openApplication. It carries both the chat and resume callbacks, the return cache, the
 * loaded list and its paginator, the list position, the filter, the tab and the two skip flags,
 * and hands all of them over unchanged.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import filters.LabelFilter
import kotlinx.coroutines.CoroutineScope

/**
 * skipNextInitialLoad and skipNextResumeLoad are shared Boolean flags; when
 * ResumeLoadObserverAction finds skipNextResumeLoad true, it resets it and skips one reload.
 */
private class OpenApplicationAction(
    private val app: Application,
    private val scope: CoroutineScope,
    private val onOpenChat: (CoroutineScope, Application) -> Unit,
    private val toast: MutableState<String?>,
    private val returnCache: ReceivedReturnCache,
    private val applications: List<Application>,
    private val paginator: Paginator<Application>,
    private val listState: LazyListState,
    private val labelFilter: LabelFilter,
    private val onResumeClick: (CoroutineScope, Application) -> Unit,
    private val selectedTab: MutableState<ReceivedTab>,
    private val skipNextInitialLoad: MutableState<Boolean>,
    private val skipNextResumeLoad: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Every argument is named except the trailing null, which Kotlin binds by position to the
        // parameter that follows app.
        openApplication(
            scope = scope,
            onOpenChat = onOpenChat,
            toast = toast,
            returnCache = returnCache,
            applications = applications,
            paginator = paginator,
            listState = listState,
            labelFilter = labelFilter,
            onResumeClick = onResumeClick,
            selectedTab = selectedTab,
            skipNextInitialLoad = skipNextInitialLoad,
            skipNextResumeLoad = skipNextResumeLoad,
            app = app,
            null,
        )
    }
}
