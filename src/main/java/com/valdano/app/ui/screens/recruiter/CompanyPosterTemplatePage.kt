/*
 * Wraps one page of poster templates, defaulting to an empty list.
 */
package com.valdano.app.ui.screens.recruiter

internal data class CompanyPosterTemplatePage(
    val items: List<CompanyPosterTemplate> = emptyList()
)
