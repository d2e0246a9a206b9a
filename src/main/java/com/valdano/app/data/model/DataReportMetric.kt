/*
 * Holds one report figure as an integer, defaulting to zero, with an optional change that defaults
 * to null.
 */
package com.valdano.app.data.model

data class DataReportMetric(
    val value: Int = 0,
    val change: DataReportChange? = null,
)
