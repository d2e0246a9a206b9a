package com.valdano.app.data.model

/** 峰值时段 */
data class DataReportPeakHours(
    val startHour: Int = 0,
    val endHour: Int = 0,
    val share: Int = 0,
)
