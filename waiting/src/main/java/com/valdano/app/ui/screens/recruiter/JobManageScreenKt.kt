package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import app.paywall.PilotPaywall
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reads the free-refresh quota first to word the success toast, then starts the refresh in scope
 * and returns without waiting for it.
 */
internal suspend fun handleRefresh(
    job: Job,
    refreshQuota: MutableState<Map<String, Any?>?>,
    scope: kotlinx.coroutines.CoroutineScope,
    operationLoadingMessage: MutableState<String?>,
    pilotPaywall: PilotPaywall,
    toast: MutableState<String?>,
    paginator: Paginator<Job>,
    hasCompletedInitialJobsLoad: MutableState<Boolean>,
    selectedStatus: MutableState<String?>,
    searchKeyword: MutableState<String?>,
    selectedPublisherUserId: MutableState<Int>,
    jobStats: MutableState<JobManageStats?>,
    jobExposure: MutableState<MyJobExposure?>,
    publishChargeConfirm: MutableState<PublishChargeConfirmation?>,
    refreshConfirm: MutableState<RefreshChargeConfirmation?>,
    showRechargeDialog: MutableState<Boolean>,
) {
    // 用返回的免费刷新余量生成成功提示:还有免费次数时带上剩余次数,否则只提示"刷新成功"。
    val quota = try {
        // A failed quota request is not fatal: quota becomes null and the refresh still runs with
        // the plain success message.
        APIClient.get<Map<String, Any?>>("/jobs/mine/refresh-quota")
    } catch (_: Exception) {
        null
    }
    // Only a fetched quota replaces the stored one; on failure the previous value stays.
    quota?.let { refreshQuota.value = it }
    val remaining = (quota?.get("remainingFree") as? Number)?.toInt()
    // This refresh uses one free refresh: remainingFree 3 shows 2 left today, 1 shows 0; 0,
    // missing or non-numeric gives the plain message.
    val successMessage =
        if (remaining != null && remaining > 0) "刷新成功，今日还可免费刷新${(remaining - 1).coerceAtLeast(0)}次" else "刷新成功"
    // 已有操作进行中时不再发起刷新
    if (operationLoadingMessage.value == null) {
        scope.launch {
            doRefresh(
                job = job,
                successMessage = successMessage,
                skipPaywall = false,
                skipRechargeWarning = false,
                pilotPaywall = pilotPaywall,
                operationLoadingMessage = operationLoadingMessage,
                toast = toast,
                paginator = paginator,
                hasCompletedInitialJobsLoad = hasCompletedInitialJobsLoad,
                selectedStatus = selectedStatus,
                searchKeyword = searchKeyword,
                selectedPublisherUserId = selectedPublisherUserId,
                jobStats = jobStats,
                jobExposure = jobExposure,
                refreshQuota = refreshQuota,
                publishChargeConfirm = publishChargeConfirm,
                refreshConfirm = refreshConfirm,
                showRechargeDialog = showRechargeDialog,
            )
        }
    }
}
