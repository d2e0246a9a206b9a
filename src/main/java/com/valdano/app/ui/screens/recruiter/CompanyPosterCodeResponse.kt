/*
 * Carries a poster code URL, which is null when the field is absent.
 */
package com.valdano.app.ui.screens.recruiter

internal data class CompanyPosterCodeResponse(
    val url: String? = null
)
