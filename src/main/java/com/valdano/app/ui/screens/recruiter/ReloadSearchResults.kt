/*
 * Reloads search results by delegating entirely to loadApplications with the same paginator, scope
 * and error state.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope

internal suspend fun reloadSearchResults(
    paginator: Paginator<Application>,
    scope: CoroutineScope,
    loadError: MutableState<AppLoadError?>,
) {
    loadApplications(paginator, scope, loadError)
}
