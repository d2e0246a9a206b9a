package com.valdano.app.data.model

/** 数据报告的对比基准 */
data class DataReportBenchmark(
    val cityName: String? = null
)
