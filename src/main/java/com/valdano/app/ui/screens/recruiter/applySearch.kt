/*
 * Runs a fresh job-list load for the recruiter job screen after a search. It passes every shared
 * state holder straight through to loadJobs.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator

internal suspend fun applySearch(paginator: Paginator<Job>, toast: MutableState<String?>, hasCompletedInitialJobsLoad: MutableState<Boolean>, selectedStatus: MutableState<String>, searchKeyword: MutableState<String>, selectedPublisherUserId: MutableState<Int?>, jobStats: MutableState<JobManageStats>, jobExposure: MutableState<MyJobExposure?>): Unit {
        // None of the filter states are read here; they only go to loadJobs, with reset fixed to
        // true so that each search takes loadJobs' reset path.
        loadJobs(
            paginator = paginator,
            toast = toast,
            hasCompletedInitialJobsLoad = hasCompletedInitialJobsLoad,
            selectedStatus = selectedStatus,
            searchKeyword = searchKeyword,
            selectedPublisherUserId = selectedPublisherUserId,
            jobStats = jobStats,
            jobExposure = jobExposure,
            reset = true
        )
    }
