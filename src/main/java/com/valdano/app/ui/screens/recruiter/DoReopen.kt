/*
 * Reopens one job with a PUT and shows feedback based on the returned job status: a live status
 * reports it is back online, and any other status reports it is under review. On failure it clears
 * the loading message, stops silently for a real-name block, and stores a publish-charge
 * confirmation tagged "reopen" so the caller can retry with the flag. Every other error becomes a
 * toast.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.api.RealNameGate
import com.valdano.app.data.model.Job

internal suspend fun doReopen(
    confirmPublishCharge: Boolean,
    job: Job,
    operationLoadingMessage: MutableState<String?>,
    republishFeedback: MutableState<RepublishFeedback?>,
    publishChargeConfirm: MutableState<PublishChargeConfirmation?>,
    toast: MutableState<String?>
) {
    operationLoadingMessage.value = "处理中..."
    try {
        val query = if (confirmPublishCharge) "?confirmPublishCharge=true" else ""
        val result = APIClient.put<Job>("/jobs/${job.id}/reopen$query")
        operationLoadingMessage.value = null
        // A status such as "pending" is not in the set, so the feedback says the job was submitted
        // for review.
        val approved = result.status in setOf("approved", "open", "active")
        republishFeedback.value = if (approved) {
            RepublishFeedback("发布成功", "岗位已重新上线。")
        } else {
            RepublishFeedback("已提交审核", "正在加速审核中，通过后将自动上线，结果会通知您。")
        }
    } catch (e: Exception) {
        operationLoadingMessage.value = null
        if (RealNameGate.isRealNameRequired(e)) return
        val message = e.message?.takeIf { it.isNotBlank() } ?: "操作失败"
        // Skipped once confirmPublishCharge is true, so a confirmed retry that fails again shows a
        // toast.
        if (!confirmPublishCharge && (e as? ApiException)?.bizCode == "JOB_PUBLISH_CHARGE_CONFIRMATION_REQUIRED") {
            publishChargeConfirm.value = PublishChargeConfirmation(job, "reopen", message)
            return
        }
        toast.value = message
    }
}
