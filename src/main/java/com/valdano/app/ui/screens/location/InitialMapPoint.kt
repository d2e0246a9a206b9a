/*
 * Holds an optional longitude and latitude, each null by default.
 */
package com.valdano.app.ui.screens.location

internal data class InitialMapPoint(
    val longitude: Double? = null,
    val latitude: Double? = null,
)
