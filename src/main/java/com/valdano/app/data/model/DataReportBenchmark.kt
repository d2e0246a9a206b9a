package com.valdano.app.data.model

/** 数据报告的对比基准 */
data class DataReportBenchmark(
    val cityName: String? = null,
    /** 简历曝光超过同城求职者的百分比 */
    val exposureBeatPercent: Int? = null
)
