package com.valdano.app.data.store

/**
 * 定位命中的区域及其所属城市。
 */
data class LocatedRegion(
    val regionId: Int? = null,
    val regionName: String? = null,
    val cityId: Int? = null,
    val cityName: String? = null,
    /** 命中的城市是否有站点。 */
    val inSite: Boolean = false
)
