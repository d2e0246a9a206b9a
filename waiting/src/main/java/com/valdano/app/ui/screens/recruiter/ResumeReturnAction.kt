/*
 * Bundles one application with the list, paging, scroll, label-filter, tab and skip-flag state so
 * handleResume can run as a no-argument callback, such as a click handler. Invoking it forwards
 * all eleven stored values to handleResume in declaration order, so any state handleResume changes
 * ends up in the same MutableState holders that the screen reads.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import S0.U_2

private class ResumeReturnAction(
    val app: Application,
    val returnCache: ReceivedReturnCache,
    val applications: List<Application>,
    val paginator: Paginator<Application>,
    val listState: LazyListState,
    val labelFilter: U_2,
    val onResumeClick: (Application) -> Unit,
    val toast: MutableState<String>,
    val selectedTab: MutableState<ReceivedTab>,
    val skipNextInitialLoad: MutableState<Boolean>,
    val skipNextResumeLoad: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    handleResume(
        app,
        returnCache,
        applications,
        paginator,
        listState,
        labelFilter,
        onResumeClick,
        toast,
        selectedTab,
        skipNextInitialLoad,
        skipNextResumeLoad,
    )
  }
}
