package com.valdano.app.data.model

/** 指标较上期的变化：方向 up/down/flat、百分比、差值 */
data class DataReportChange(
    val direction: String = "flat",
    val rate: Int? = null,
    val diff: Int = 0
)
