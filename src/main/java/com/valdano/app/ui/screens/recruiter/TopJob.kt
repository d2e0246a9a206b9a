/*
 * Submits a top placement for one job through the TopStartViewModel with the chosen days and boost
 * type. On success it closes the boost dialog, clears the pending job, shows the view model's
 * result message and reloads the list with reset. On failure the paywall handler decides first,
 * and only an unhandled error becomes a toast. The loading message is cleared on both paths, and
 * boosting is set false in finally whatever happens.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator
import app.fenberel.TopStartViewModel
import app.paywall.ContactAction
import app.paywall.PilotPaywall

/**
 * Pins the job to the top, then reloads the job list. Paywall errors are handed to [pilotPaywall].
 */
internal suspend fun topJob(
    topStart: TopStartViewModel,
    target: Job,
    days: Int,
    pilotPaywall: PilotPaywall,
    operationLoadingMessage: MutableState<String?>,
    boostType: MutableState<String>,
    showBoostDialog: MutableState<Boolean>,
    pendingBoostJob: MutableState<Job?>,
    toast: MutableState<String?>,
    paginator: Paginator<Job>,
    hasCompletedInitialJobsLoad: MutableState<Boolean>,
    selectedStatus: MutableState<String>,
    searchKeyword: MutableState<String>,
    selectedPublisherUserId: MutableState<Int?>,
    jobStats: MutableState<JobManageStats>,
    jobExposure: MutableState<MyJobExposure?>,
    boosting: MutableState<Boolean>,
) {
    operationLoadingMessage.value = "处理中..."
    try {
        topStart.submitTop(target.id, days, boostType.value)
        operationLoadingMessage.value = null
        writeBooleanState(showBoostDialog, false)
        pendingBoostJob.value = null
        toast.value = topStart.resultMessage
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
    } catch (e: Exception) {
        operationLoadingMessage.value = null
        // This message is built before the paywall call but shown only if the handler declines; a
        // null or blank exception message falls back to the fixed failure text.
        val message = e.message?.takeIf { it.isNotBlank() } ?: "置顶失败"
        val handled = pilotPaywall.handlePaywallError(
            e,
            e.message ?: "",
            ContactAction.TOP,
            jobId = target.id,
            days = days,
            boostType = boostType.value,
        )
        // A handled paywall error closes the dialog but leaves pendingBoostJob set and shows no
        // toast.
        if (handled) {
            writeBooleanState(showBoostDialog, false)
        } else {
            toast.value = message
        }
    } finally {
        boosting.value = false
    }
}
