/*
 * Sends a refresh request for one job and, on success, shows the success tip, reloads the job list
 * from its first page and then reloads the refresh quota. On failure it routes the error in order:
 * a real-name block ends silently, a charge-confirmation code stores a confirmation record so the
 * caller can retry with the matching flag, the pilot paywall may take the error, and anything else
 * becomes either the recharge dialog or a toast. All screen state arrives as MutableState and is
 * written here directly.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.api.RealNameGate
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator

import app.paywall.ContactAction
import app.paywall.PilotPaywall

internal suspend fun doRefresh(
    job: Job,
    successTip: String,
    confirmPublishCharge: Boolean,
    confirmRefreshCharge: Boolean,
    pilotPaywall: PilotPaywall,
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
    publishChargeConfirm: MutableState<PublishChargeConfirmation?>,
    refreshConfirm: MutableState<RefreshChargeConfirmation?>,
    showRechargeDialog: MutableState<Boolean>
) {
    // The loading message is cleared on both the success and failure paths, so the overlay never
    // stays up after the call ends.
    operationLoadingMessage.value = "刷新中..."
    try {
        // Both flags true gives "?confirmPublishCharge=true&confirmRefreshCharge=true"; neither
        // gives an empty string, so the path gets no bare "?".
        val query = buildList {
                if (confirmPublishCharge) add("confirmPublishCharge=true")
                if (confirmRefreshCharge) add("confirmRefreshCharge=true")
            }.let {
                if (it.isEmpty()) ""
                else "?" + it.joinToString("&")
            }
        APIClient.putEmpty("/jobs/${job.id}/refresh$query")
        operationLoadingMessage.value = null
        toast.value = successTip
        // reset = true reloads the list from scratch with the current status, keyword and
        // publisher filters.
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
        // Reload the refresh quota after a successful refresh.
        loadRefreshQuota(refreshQuota)
    } catch (e: Exception) {
        operationLoadingMessage.value = null
        // A real-name block returns without a toast; the loading message is already cleared above.
        if (RealNameGate.isRealNameRequired(e)) return
        val message = e.message?.takeIf { it.isNotBlank() } ?: "刷新失败"
        // Only asked when publish charge was not yet confirmed, so a confirmed retry that still
        // fails with this code falls through to the later handling instead of reopening the same
        // dialog.
        if (!confirmPublishCharge && (e as? ApiException)?.bizCode == "JOB_PUBLISH_CHARGE_CONFIRMATION_REQUIRED") {
            publishChargeConfirm.value = PublishChargeConfirmation(job, "refresh", message, successTip)
            return
        }
        if (!confirmRefreshCharge && (e as? ApiException)?.bizCode == "JOB_REFRESH_CHARGE_CONFIRMATION_REQUIRED") {
            // confirmPublishChargeAlready carries the earlier publish confirmation forward, so the
            // retry can send both flags.
            refreshConfirm.value = RefreshChargeConfirmation(
                job = job,
                message = message,
                successTip = successTip,
                confirmPublishChargeAlready = confirmPublishCharge
            )
            return
        }
        // A true result means the paywall handled the error, so neither the dialog nor a toast is
        // shown.
        if (pilotPaywall.handlePaywallError(e, message, ContactAction.REFRESH, jobId = job.id)) {
            return
        }
        // Insufficient balance opens the recharge dialog; other failures are shown as a toast.
        if (message.contains("余额不足") || message.contains("招聘币不足")) {
            showRechargeDialog.value = true
        } else {
            toast.value = message
        }
    }
}
