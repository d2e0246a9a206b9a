/*
 * Wraps a list of templates that defaults to empty rather than null.
 */
package com.valdano.app.ui.screens.jobs

internal data class JobPosterTemplatePage(
    val items: List<JobPosterTemplate> = emptyList(),
)
