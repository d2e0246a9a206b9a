/*
 * Holds one optional text value, which is null by default when none is supplied.
 */
package com.valdano.app.ui.screens.common

internal data class CompanyShareTextResponse(
    val text: String? = null
)
