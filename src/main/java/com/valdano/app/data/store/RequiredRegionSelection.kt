/*
 * Holds an optional city id and district id, both null by default.
 */
package com.valdano.app.data.store

data class RequiredRegionSelection(
    val cityId: Int? = null,
    val districtId: Int? = null
)
