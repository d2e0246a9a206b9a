/*
 * Holds one optional url, which is null by default when none is supplied.
 */
package com.valdano.app.ui.screens.common

internal data class DetailPosterCodeResponse(
    val url: String? = null
)
