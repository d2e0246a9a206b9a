package com.valdano.app.ui.screens.location

/** A province / city / district chosen from the bundled address regions, with their codes. */
data class AddressRegionSelection(
    val provinceCode: String,
    val province: String,
    val city: String,
    val cityCode: String,
    val district: String,
    val districtCode: String,
)
