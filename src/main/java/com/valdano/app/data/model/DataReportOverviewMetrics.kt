package com.valdano.app.data.model

/** 数据总览 */
data class DataReportOverviewMetrics(
    val exposure: DataReportMetric? = null,
    val views: DataReportMetric? = null,
    val chats: DataReportMetric? = null,
    val mutual: DataReportMetric? = null,
)
