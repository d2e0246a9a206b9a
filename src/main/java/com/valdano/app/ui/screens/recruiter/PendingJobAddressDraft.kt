/*
 * Holds a job address, its coordinates and a region id, each one optional.
 */
package com.valdano.app.ui.screens.recruiter

internal data class PendingJobAddressDraft(
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val regionId: Int? = null,
)
