package com.valdano.app.ui.screens.recruiter

/**
 * The url is nullable, so callers must handle a response that carries no link.
 */
private data class CompanyPosterCodeResponse(
    val url: String? = null
)
