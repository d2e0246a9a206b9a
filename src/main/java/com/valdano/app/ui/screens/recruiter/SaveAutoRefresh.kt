/*
 * Saves a job's auto-refresh interval with a PUT request, then reloads the job list with reset and
 * fetches the refresh quota. The loading message is cleared on success and on failure, and
 * autoRefreshSaving is set false in finally even when something throws.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator

/**
 * saveAutoRefresh
 */
internal suspend fun saveAutoRefresh(
    target: Job,
    hours: Int,
    operationLoadingMessage: MutableState<String?>,
    toast: MutableState<String?>,
    paginator: Paginator<Job>,
    hasCompletedInitialJobsLoad: MutableState<Boolean>,
    selectedStatus: MutableState<String>,
    searchKeyword: MutableState<String>,
    selectedPublisherUserId: MutableState<Int?>,
    jobStats: MutableState<JobManageStats>,
    jobExposure: MutableState<MyJobExposure?>,
    refreshQuota: MutableState<Map<String, Any?>>,
    autoRefreshSaving: MutableState<Boolean>,
) {
    operationLoadingMessage.value = "设置中..."
    try {
        APIClient.put(
            "/jobs/${target.id}/auto-refresh",
            mapOf("intervalHours" to hours)
        )
        operationLoadingMessage.value = null
        // An hours value of 0 selects the switched-off message; any other value, such as 6, is
        // inserted into the interval message.
        toast.value = if (hours == 0) "已关闭自动刷新" else "已设置每${hours}小时刷新"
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
        // Runs only after loadJobs returns; an exception from either call reaches the catch and
        // replaces the success toast.
        loadRefreshQuota(refreshQuota)
    } catch (e: Exception) {
        operationLoadingMessage.value = null
        toast.value = e.message?.takeIf { it.isNotBlank() } ?: "设置失败"
    } finally {
        autoRefreshSaving.value = false
    }
}
