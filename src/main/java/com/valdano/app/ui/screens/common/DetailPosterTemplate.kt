/*
 * Poster template: optional id, background image and layout, all defaulting to null.
 */
package com.valdano.app.ui.screens.common

data class DetailPosterTemplate(
    val id: Int? = null,
    val backgroundImage: String? = null,
    val layout: DetailPosterLayout? = null,
)
