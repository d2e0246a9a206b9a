package com.valdano.app.data.store

/** 浏览地区候选（地区与所属城市） */
data class BrowseRegionCandidate(
    val regionId: Int,
    private val regionName: String,
    val cityId: Int,
    val cityName: String,
)
