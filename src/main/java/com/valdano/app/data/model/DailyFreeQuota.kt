/*
 * Holds a daily free quota's limit, used and remaining counts, each nullable.
 */
package com.valdano.app.data.model

data class DailyFreeQuota(
    val limit: Int? = null,
    val used: Int? = null,
    val remaining: Int? = null,
)
