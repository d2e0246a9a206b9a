package com.valdano.app.data.location

/**
 * 地点条目：名称、地址与经纬度。
 */
data class PoiItem(
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
)
