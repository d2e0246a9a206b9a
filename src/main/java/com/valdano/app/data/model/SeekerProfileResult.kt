package com.valdano.app.data.model

/** 求职者档案 */
data class SeekerProfileResult(
    val id: Int? = null,
    val userId: Int? = null,
    val targetLocations: List<SeekerTargetLocation> = emptyList()
)
