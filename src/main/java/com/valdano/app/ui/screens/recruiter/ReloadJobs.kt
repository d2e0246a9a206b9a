/*
 * Passes all its state holders to loadJobs with reset = true, so callers can start a full reload
 * without giving the reset flag themselves.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator

internal suspend fun reloadJobs(
    paginator: Paginator<Job>,
    toast: MutableState<String?>,
    hasCompletedInitialJobsLoad: MutableState<Boolean>,
    selectedStatus: MutableState<String>,
    searchKeyword: MutableState<String>,
    selectedPublisherUserId: MutableState<Int?>,
    jobStats: MutableState<JobManageStats>,
    jobExposure: MutableState<MyJobExposure?>
) {
    // Unlike closeJob and deleteJob, this does no busy-flag check and catches no exceptions
    // itself.
    loadJobs(paginator, toast, hasCompletedInitialJobsLoad, selectedStatus, searchKeyword, selectedPublisherUserId, jobStats, jobExposure, reset = true)
}
