package com.valdano.app.data.model

/** 零工驿站 */
data class GigStation(
    val id: Int,
    val name: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val openHours: String? = null,
    val services: String? = null,
)
