package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job

suspend fun closeJobAndRefresh(ui: JobDetailUiState, jobId: Int) {
    try {
        APIClient.putEmpty("/jobs/$jobId/close")
        ui.setJob(APIClient.request<Job>("GET", "/jobs/$jobId", null, type = object : TypeToken<Job>() {
        }.getType()))
        ui.setToast("已关闭")
    } catch (e: Exception) {
        // Both null and blank messages fall back to the generic text.
        val message = e.message
        if (message.isNullOrBlank()) {
            ui.setToast("操作失败")
        } else {
            ui.setToast(message)
        }
    }
}
