/*
 * Wraps a page of poster templates; the list defaults to empty.
 */
package com.valdano.app.ui.screens.common

internal data class DetailPosterTemplatePage(
    val items: List<DetailPosterTemplate> = emptyList(),
)
