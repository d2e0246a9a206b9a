/*
 * Private row for one funnel stage, holding a label, a count, a fraction and change text.
 */
package com.valdano.app.ui.screens.recruiter

private data class FunnelRow(
    val label: String,
    val value: Int,
    val fraction: Float,
    val change: String,
)
