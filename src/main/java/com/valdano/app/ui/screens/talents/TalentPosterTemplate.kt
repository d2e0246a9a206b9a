/*
 * Holds one poster template's optional background image, null by default.
 */
package com.valdano.app.ui.screens.talents

internal data class TalentPosterTemplate(
    val backgroundImage: String? = null
)
