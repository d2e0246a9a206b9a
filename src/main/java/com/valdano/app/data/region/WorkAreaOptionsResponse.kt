package com.valdano.app.data.region

/** GET /categories/work-areas 的原始响应；toOptions() 把它整理成 WorkAreaOptions。 */
data class WorkAreaOptionsResponse(
    val enabled: Boolean? = null,
    val version: String? = null,
    val defaultCityCode: String? = null,
    val localRegions: List<WorkAreaLocalRegionRaw>? = null,
    val provinces: List<WorkAreaNode>? = null,
)
