/*
 * Restarts the job list from scratch after a search input change by passing every state straight
 * through to loadJobs with reset set to true.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator

suspend fun updateSearchInput(
    paginator: Paginator<Job>,
    toast: MutableState<String?>,
    hasCompletedInitialJobsLoad: MutableState<Boolean>,
    selectedStatus: MutableState<String>,
    searchKeyword: MutableState<String>,
    selectedPublisherUserId: MutableState<Int?>,
    jobStats: MutableState<JobManageStats>,
    jobExposure: MutableState<MyJobExposure?>
) {
            loadJobs(
            paginator, toast, hasCompletedInitialJobsLoad,
            selectedStatus, searchKeyword, selectedPublisherUserId, jobStats, jobExposure, reset = true
        )
}
