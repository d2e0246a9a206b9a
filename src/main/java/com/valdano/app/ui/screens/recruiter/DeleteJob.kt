/*
 * Deletes a job with a DELETE request to its path and, on success, reloads the list through
 * loadJobs with reset = true. The operationLoadingMessage state doubles as a busy flag: a non-null
 * value blocks new calls, and both the success and failure paths set it back to null.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator

internal suspend fun deleteJob(
    job: Job,
    operationLoadingMessage: MutableState<String?>,
    toast: MutableState<String?>,
    paginator: Paginator<Job>,
    hasCompletedInitialJobsLoad: MutableState<Boolean>,
    selectedStatus: MutableState<String>,
    searchKeyword: MutableState<String>,
    selectedPublisherUserId: MutableState<Int?>,
    jobStats: MutableState<JobManageStats>,
    jobExposure: MutableState<MyJobExposure?>
) {
    // Does nothing while any operation is still in progress.
    if (operationLoadingMessage.value != null) return
    operationLoadingMessage.value = "处理中..."
    try {
        APIClient.delete("/jobs/${job.id}")
        operationLoadingMessage.value = null
        toast.value = "已删除"
        loadJobs(paginator, toast, hasCompletedInitialJobsLoad, selectedStatus, searchKeyword, selectedPublisherUserId, jobStats, jobExposure, reset = true)
    } catch (e: Exception) {
        operationLoadingMessage.value = null
        // A null or blank exception message falls back to the fixed failure text.
        toast.value = e.message?.takeIf { !it.isBlank() } ?: "删除失败"
    }
}
