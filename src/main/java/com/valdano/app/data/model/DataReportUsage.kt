/*
 * Three integer usage counters, each defaulting to zero when not supplied.
 */
package com.valdano.app.data.model

data class DataReportUsage(
    val competitiveness: Int = 0,
    val followUps: Int = 0,
    val jobExpress: Int = 0
)
