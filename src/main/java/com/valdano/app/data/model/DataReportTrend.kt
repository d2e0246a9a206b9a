/*
 * Holds day labels plus exposure and view counts as separate lists, all empty by default.
 */
package com.valdano.app.data.model

data class DataReportTrend(
    val days: List<String> = emptyList(),
    val exposure: List<Int> = emptyList(),
    val views: List<Int> = emptyList()
)
