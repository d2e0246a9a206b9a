/*
 * Top-level JSON shape that wraps the provinces; a missing key gives an empty list.
 */
package com.valdano.app.ui.screens.location

import kotlinx.serialization.Serializable

@Serializable
internal data class AddressRegionDocument(
    val provinces: List<AddressProvince> = emptyList(),
)
