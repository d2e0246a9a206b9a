/*
 * Bundles a date string, label, float fraction and boolean top flag.
 */
package com.valdano.app.ui.screens.recruiter

internal data class DayBar(
    val date: String,
    val label: String,
    val fraction: Float,
    val top: Boolean,
)
