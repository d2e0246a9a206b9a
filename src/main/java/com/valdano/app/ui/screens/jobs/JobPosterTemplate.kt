/*
 * Pairs an optional numeric id, background image and layout, all defaulting to null.
 */
package com.valdano.app.ui.screens.jobs

internal data class JobPosterTemplate(
    val id: Int? = null,
    val backgroundImage: String? = null,
    val layout: JobPosterLayout? = null,
)
