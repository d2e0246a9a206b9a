/*
 * Wraps an optional list of text check marks, null by default.
 */
package com.valdano.app.ui.screens.recruiter

internal data class CompanyTextCheckResult(
    val marks: List<TextCheckMark>? = null,
)
