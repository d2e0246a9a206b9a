package com.valdano.app.data.model

/** 周报开关 */
data class DataReportSettingResult(
    val weeklyEnabled: Boolean = true,
)
