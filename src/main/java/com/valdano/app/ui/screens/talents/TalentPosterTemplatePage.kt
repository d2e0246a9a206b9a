/*
 * Wraps a page of poster templates, empty when none are given.
 */
package com.valdano.app.ui.screens.talents

internal data class TalentPosterTemplatePage(
    val items: List<TalentPosterTemplate> = emptyList()
)
