/*
 * Wraps reloadList as a suspend function of CoroutineScope; the reload uses the stored scope,
 * paginator and error state, not the scope passed to invoke.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope

internal class ReloadListAction(
    val paginator: Paginator<Application>,
    val scope: CoroutineScope,
    val loadError: MutableState<AppLoadError?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(launchScope: CoroutineScope) {
    reloadList(paginator, scope, loadError)
  }
}
