package com.valdano.app.data.model

/** 漏斗步骤 */
data class DataReportFunnelStep(
    val key: String = "",
    val label: String = "",
    val value: Int = 0,
    val rate: Double? = null,
)
