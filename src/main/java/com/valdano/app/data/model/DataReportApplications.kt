package com.valdano.app.data.model

/** 数据报告：投递 */
data class DataReportApplications(
    val applied: Int = 0,
    val viewed: Int = 0,
    val viewRate: Int? = null
)
