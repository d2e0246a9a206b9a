package com.valdano.app.data.model

/** 更新目标位置请求体 */
data class UpdateSeekerTargetLocationsRequest(
    val targetLocations: List<SeekerTargetLocation>
)
