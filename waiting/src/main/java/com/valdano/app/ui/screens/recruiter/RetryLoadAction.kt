/*
 * Suspending retry that calls loadPage with the paginator, scope and error state. Unlike
 * ResumeLoadObserverAction, it checks no skip flags and does no preparation before loading.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope

private class RetryLoadAction(
    private val paginator: Paginator<Application>,
    private val scope: CoroutineScope,
    private val loadError: MutableState<AppLoadError?>,
) {
    suspend operator fun invoke() {
        loadPage(
            paginator = paginator,
            scope = scope,
            loadError = loadError,
        )
    }
}
