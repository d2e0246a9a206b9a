/*
 * Holds a suggested city by id and name, with a tenant id that may be absent.
 */
package com.valdano.app.ui.screens.jobs

internal data class GuestIpCitySuggestion(
    val cityId: Int,
    val cityName: String,
    val tenantId: Int?,
)
