/*
 * Holds a reservation mode together with a date key string as one value.
 */
package com.valdano.app.util

data class DatePick(@JvmField val mode: ReservationKind, @JvmField val dateKey: String)
