/*
 * Submits a top placement for a job, reloads the job, and shows the result message. It then starts
 * a follow-up refresh on the given scope without waiting for it. Failures go first to the paywall
 * handler, then to the insufficient-balance prompt, and otherwise become a toast. The finally
 * block always clears the boosting and loading flags.
 */
package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.paywall.ContactAction
import app.paywall.PilotPaywall

suspend fun boostJobAndRefresh(
    scope: CoroutineScope,
    session: JobDetailSessionState,
    jobId: Int,
    days: Int,
    ui: JobDetailUiState,
    pilotPaywall: PilotPaywall,
) {
    try {
        session.topStart.submitTop(jobId, days, ui.boostType)
        val message = session.topStart.getResultMessage()
        ui.operationLoadingMessage = null
        ui.showBoostDialog = false
        ui.job = APIClient.request<Job>("GET", "/jobs/$jobId", null, type = object : TypeToken<Job>() {
        }.getType())
        ui.toast = message
        // The refresh runs in its own coroutine, so this function returns without waiting, and
        // errors thrown there are not caught by the catch below.
        scope.launch {
            refreshJobAfterBoost(session, jobId)
        }
    } catch (e: CancellationException) {
        // Rethrowing cancellation keeps the coroutine cancellable instead of turning it into a
        // failure toast.
        throw e
    } catch (e: Exception) {
        ui.operationLoadingMessage = null
        val message = e.message ?: "操作失败"
        // A true result means the paywall has taken over, so only the dialog closes and no toast
        // is shown.
        if (pilotPaywall.handlePaywallError(
                e,
                message,
                ContactAction.TOP,
                jobId = jobId,
                days = days,
                boostType = ui.boostType
            )
        ) {
            ui.showBoostDialog = false
        } else {
            // Insufficient balance: close the dialog and prompt for a recharge
            if (message.contains(
                    "余额不足",
                    false
                ) || message.contains(
                    "招聘币不足",
                    false
                ) || message.contains("不足", false)
            ) {
                ui.showBoostDialog = false
                ui.showInsufficientBalance = true
            } else {
                ui.toast = message
            }
        }
    } finally {
        ui.isBoosting = false
        ui.operationLoadingMessage = null
    }
}
