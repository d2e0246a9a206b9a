/*
 * Closes a job on the server, reloads it into the UI state and confirms with a toast. Any other
 * failure becomes a toast, using the fallback text when the message is null or blank.
 */
package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import kotlin.coroutines.cancellation.CancellationException

suspend fun closeJobAndRefresh(ui: JobDetailUiState, jobId: Int) {
    try {
        APIClient.putEmpty("/jobs/$jobId/close")
        ui.job = APIClient.request<Job>("GET", "/jobs/$jobId", null, type = object : TypeToken<Job>() {
        }.getType())
        ui.toast = "已关闭"
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val message = e.message
        if (message.isNullOrBlank()) {
            ui.toast = "操作失败"
        } else {
            ui.toast = message
        }
    }
}
