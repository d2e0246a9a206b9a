/*
 * Reloads the recruiter job list by passing every list, filter and stats state holder unchanged to
 * loadJobs, with reset fixed to true.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator

internal suspend fun reloadJobList(
    paginator: Paginator<Job>,
    toast: MutableState<String?>,
    hasCompletedInitialJobsLoad: MutableState<Boolean>,
    selectedStatus: MutableState<String>,
    searchKeyword: MutableState<String>,
    selectedPublisherUserId: MutableState<Int?>,
    jobStats: MutableState<JobManageStats>,
    jobExposure: MutableState<MyJobExposure?>,
) {
    // The arguments are positional, so reordering them would silently swap the two
    // MutableState<String> values without a compile error.
    loadJobs(
        paginator,
        toast,
        hasCompletedInitialJobsLoad,
        selectedStatus,
        searchKeyword,
        selectedPublisherUserId,
        jobStats,
        jobExposure,
        reset = true
    )
}
