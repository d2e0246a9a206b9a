package com.valdano.app.data.model

/** 求职者目标位置 */
data class SeekerTargetLocation(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: String? = null
)
