package com.valdano.app.data.model

/** 求职者目标位置 */
data class SeekerTargetLocation(
    val regionId: Int? = null,
    val name: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
)
