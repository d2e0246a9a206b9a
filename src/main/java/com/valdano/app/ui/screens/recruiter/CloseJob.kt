/*
 * Closes a job with a PUT to its close endpoint, then reloads the list through loadJobs with reset
 * = true. The operationLoadingMessage state works as a busy flag: it is set before the request and
 * cleared on both success and failure.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator

internal suspend fun closeJob(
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
    // While another operation holds the busy flag, the call returns at once and sends nothing.
    if (operationLoadingMessage.value != null) return
    operationLoadingMessage.value = "处理中..."
    try {
        APIClient.putEmpty("/jobs/${job.id}/close")
        operationLoadingMessage.value = null
        toast.value = "已关闭"
        loadJobs(paginator, toast, hasCompletedInitialJobsLoad, selectedStatus, searchKeyword, selectedPublisherUserId, jobStats, jobExposure, reset = true)
    } catch (e: Exception) {
        operationLoadingMessage.value = null
        // Shows the exception message, or the fixed failure text when that message is null or
        // blank.
        toast.value = e.message?.takeIf { !it.isBlank() } ?: "关闭失败"
    }
}
