/*
 * Serializable province entry holding its code, its name and its cities, which default to none.
 */
package com.valdano.app.ui.screens.location

import kotlinx.serialization.Serializable

@Serializable
data class AddressProvince(
    val code: String,
    val name: String,
    val cities: List<AddressCity> = emptyList(),
)
