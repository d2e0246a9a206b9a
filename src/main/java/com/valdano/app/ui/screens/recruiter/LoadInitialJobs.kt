/*
 * Suspend wrapper that loads the recruiter job list from its first page. It yields once, then
 * hands every filter, stats, exposure and flag holder unchanged to loadJobs with reset = true.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

internal suspend fun CoroutineScope.loadInitialJobs(
    paginator: Paginator<Job>,
    toast: MutableState<String?>,
    hasCompletedInitialJobsLoad: MutableState<Boolean>,
    selectedStatus: MutableState<String>,
    searchKeyword: MutableState<String>,
    selectedPublisherUserId: MutableState<Int?>,
    jobStats: MutableState<JobManageStats>,
    jobExposure: MutableState<MyJobExposure?>,
) {
    // Yielding first lets other queued coroutines run, and it throws CancellationException if the
    // calling job is already cancelled, so no load starts.
    yield()
    loadJobs(
        paginator = paginator,
        toast = toast,
        hasCompletedInitialJobsLoad = hasCompletedInitialJobsLoad,
        selectedStatus = selectedStatus,
        searchKeyword = searchKeyword,
        selectedPublisherUserId = selectedPublisherUserId,
        jobStats = jobStats,
        jobExposure = jobExposure,
        reset = true,
    )
}
