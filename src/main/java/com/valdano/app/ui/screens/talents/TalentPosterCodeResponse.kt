/*
 * Holds the optional URL returned for a poster code.
 */
package com.valdano.app.ui.screens.talents

internal data class TalentPosterCodeResponse(
    val url: String? = null
)
