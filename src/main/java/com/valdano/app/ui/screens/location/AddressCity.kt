package com.valdano.app.ui.screens.location

import kotlinx.serialization.Serializable

/**
 * A city entry of the bundled region document; without a districts key it decodes with an empty list.
 */
@Serializable
data class AddressCity(
    val code: String,
    val name: String,
    val districts: List<AddressDistrict> = emptyList(),
)

@Serializable
data class AddressDistrict(
    val code: String,
    val name: String,
)
