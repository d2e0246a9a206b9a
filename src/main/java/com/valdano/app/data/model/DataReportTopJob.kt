/*
 * Holds one job title with its count, defaulting to an empty title and zero.
 */
package com.valdano.app.data.model

data class DataReportTopJob(
    val title: String = "",
    val count: Int = 0
)
