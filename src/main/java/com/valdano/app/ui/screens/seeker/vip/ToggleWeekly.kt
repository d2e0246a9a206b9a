/*
 * Sends the requested weekly flag by PUT, stores the server's returned flag in a copy of the
 * report, and posts a toast; errors other than cancellation show their message instead.
 */
package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.DataReport
import com.valdano.app.data.model.DataReportSettingResult
import java.util.concurrent.CancellationException

/** 切换周报开关，并以服务端返回的状态更新报告 */
suspend fun toggleWeekly(
    enabled: Boolean,
    report: DataReport,
    data: MutableState<DataReport?>,
    toast: MutableState<String?>,
    saving: MutableState<Boolean>,
) {
    try {
        val type = object : TypeToken<DataReportSettingResult>() {}.type
        val r: DataReportSettingResult? = APIClient.requestOn(
            method = "PUT", path = "/seeker-vip/data-report/setting",
            body = mapOf("weeklyEnabled" to enabled), type = type,
        )
        // A null result or missing flag falls back to the requested value.
        val actual = r?.weeklyEnabled ?: enabled
        data.value = report.copy(weeklyEnabled = actual)
        toast.value = if (actual) "已开启" else "已关闭"
    } catch (e: CancellationException) { throw e } catch (e: Exception) {
        toast.value = e.message ?: "保存失败，请重试"
    }
    // Skipped when cancellation is rethrown, so saving stays true in that case.
    saving.value = false
}
