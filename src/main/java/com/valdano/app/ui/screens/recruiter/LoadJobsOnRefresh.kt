/*
 * Refresh entry point for the recruiter job list whose body matches loadInitialJobs: it yields
 * once, then calls loadJobs with reset = true, forwarding every state holder unchanged.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

internal suspend fun CoroutineScope.loadJobsOnRefresh(
    paginator: Paginator<Job>,
    toast: MutableState<String?>,
    hasCompletedInitialJobsLoad: MutableState<Boolean>,
    selectedStatus: MutableState<String>,
    searchKeyword: MutableState<String>,
    selectedPublisherUserId: MutableState<Int?>,
    jobStats: MutableState<JobManageStats>,
    jobExposure: MutableState<MyJobExposure?>,
) {
    // Suspends once before loading, so a refresh whose scope is already cancelled stops here with
    // CancellationException instead of reaching loadJobs.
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
