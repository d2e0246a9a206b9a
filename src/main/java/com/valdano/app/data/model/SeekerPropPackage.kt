package com.valdano.app.data.model

/** 求职者道具套餐；[mode] 为 "day"（按天）或 "count"（按次），[quantity] 为天数或次数 */
data class SeekerPropPackage(
    val id: Int? = null,
    val propKey: String = "",
    val name: String = "",
    val mode: String? = null,
    val quantity: Int = 0,
    val price: Double = 0.0
)
