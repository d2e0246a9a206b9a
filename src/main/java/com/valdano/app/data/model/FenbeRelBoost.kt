/*
 * Pairs a boost type with its end date, both nullable and defaulting to null.
 */
package com.valdano.app.data.model

data class FenbeRelBoost(
    val boostType: String? = null,
    val endDate: String? = null
)
