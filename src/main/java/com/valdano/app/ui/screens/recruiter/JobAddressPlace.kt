package com.valdano.app.ui.screens.recruiter

/** A place of the job address picker, as GET /map/nearby lists it; distance in metres from the searched point. */
data class JobAddressPlace(
    val name: String = "",
    val address: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val distance: Long? = null,
)

/** The point GET /geo/geocode finds for an address. */
data class JobAddressGeocode(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val regionId: Int? = null,
    val formattedAddress: String? = null,
)
