/*
 * Holds nullable scheduling caps and a last start date, each defaulting to null.
 */
package com.valdano.app.data.model

data class FenbeRelScheduleLimits(
    val maxAdvanceDays: Int? = null,
    val maxDays: Int? = null,
    val maxPending: Int? = null,
    val lastStartDate: String? = null
)
