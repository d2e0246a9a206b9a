package com.valdano.app.data.model

/** 招聘周报 */
data class HrWeeklyReport(
    val enabled: Boolean = false,
    val ready: Boolean = false,
    val variant: String? = null
)
