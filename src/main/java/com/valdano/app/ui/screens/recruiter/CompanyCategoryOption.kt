/*
 * Pairs a company category's integer id with its display label.
 */
package com.valdano.app.ui.screens.recruiter

internal data class CompanyCategoryOption(
    val id: Int,
    val label: String
)
