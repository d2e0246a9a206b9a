package com.valdano.app.util

/**
 * Pairs the chosen reservation mode with the selected date key.
 */
data class Pick(val mode: ReservationKind, val dateKey: String)
