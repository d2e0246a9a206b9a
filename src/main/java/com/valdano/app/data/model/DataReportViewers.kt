/*
 * Groups a viewer count, a list of top jobs and optional peak hours, which stay null by default.
 */
package com.valdano.app.data.model

data class DataReportViewers(
    val count: Int = 0,
    val topJobs: List<DataReportTopJob> = emptyList(),
    val peakHours: DataReportPeakHours? = null
)
