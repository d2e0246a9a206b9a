package com.valdano.app.data.model

/** 招聘周报 */
data class HrWeeklyReport(
    val enabled: Boolean = false,
    val ready: Boolean = false,
    val variant: String? = null,
    val weekStart: String? = null,
    val weekEnd: String? = null,
    val views: Int = 0,
    val applications: Int = 0,
    val topJobs: List<HrWeeklyTopJob> = emptyList()
)
