/*
 * Reloads the job list through the paginator and, when the approved tab is selected, copies the
 * loaded items into JobManageSessionCache.jobs.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.paging.Paginator

internal suspend fun reloadApprovedJobs(paginator: Paginator<Job>, toast: MutableState<String?>, selectedStatus: MutableState<String>) {
    // The unchecked cast lets the String-typed toast state fit StateSetterAction's
    // MutableState<Any?> parameter.
    @Suppress("UNCHECKED_CAST")
    paginator.refresh(StateSetterAction(8, toast as MutableState<Any?>))
    // This runs only after refresh returns, so the cache receives the reloaded items, and other
    // tabs never overwrite it.
    if (selectedStatus.value == "approved") JobManageSessionCache.jobs = paginator.items()
}
