/*
 * Click action for a manual job refresh that launches handleRefresh in the given coroutine scope.
 * It passes along everything handleRefresh works with: the quota map, loading message, paywall,
 * toast, paginator, list filters, stats, exposure, the charge-confirmation and recharge-dialog
 * states. The action only holds these references and starts the coroutine.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import app.paywall.PilotPaywall
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RefreshJobAction(
    private val job: Job,
    private val scope: CoroutineScope,
    private val refreshQuota: MutableState<Map<String, Any?>>,
    private val operationLoadingMessage: MutableState<String?>,
    private val pilotPaywall: PilotPaywall,
    private val toast: MutableState<String?>,
    private val paginator: Paginator<Job>,
    private val hasCompletedInitialJobsLoad: MutableState<Boolean>,
    private val selectedStatus: MutableState<String>,
    private val searchKeyword: MutableState<String>,
    private val selectedPublisherUserId: MutableState<Int?>,
    private val jobStats: MutableState<JobManageStats>,
    private val jobExposure: MutableState<MyJobExposure?>,
    private val publishChargeConfirm: MutableState<PublishChargeConfirmation?>,
    private val refreshConfirm: MutableState<RefreshChargeConfirmation?>,
    private val showRechargeDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The arguments are positional, so they must stay in handleRefresh's parameter order. The
        // same scope both launches this coroutine and is passed in, and invoke returns before the
        // refresh finishes.
        scope.launch { handleRefresh(job, refreshQuota, scope, operationLoadingMessage, pilotPaywall, toast, paginator, hasCompletedInitialJobsLoad, selectedStatus, searchKeyword, selectedPublisherUserId, jobStats, jobExposure, publishChargeConfirm, refreshConfirm, showRechargeDialog) }
    }
}
