package com.valdano.app.ui.screens.location

/** A place picked as a target location: its address and, when known, its coordinates. */
data class TargetLocationResult(
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
