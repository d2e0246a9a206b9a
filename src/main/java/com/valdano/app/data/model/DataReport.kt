package com.valdano.app.data.model

/** 求职者数据报告 */
data class DataReport(
    val featureEnabled: Boolean = false,
    val locked: Boolean = false,
    val hasResume: Boolean? = null,
    val period: Int? = null,
    val periods: List<Int>? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val exposureReady: Boolean? = null,
    val weeklyEnabled: Boolean = false,
    val overview: DataReportOverviewMetrics? = null,
    val teaser: DataReportTeaser? = null,
    val trend: DataReportTrend? = null,
    val funnel: List<DataReportFunnelStep>? = null,
    val insights: List<DataReportInsight> = emptyList(),
    val viewers: DataReportViewers? = null,
    val recruiters: DataReportRecruiters? = null,
    val applications: DataReportApplications? = null,
    val usage: DataReportUsage? = null,
    val benchmark: DataReportBenchmark? = null
)
