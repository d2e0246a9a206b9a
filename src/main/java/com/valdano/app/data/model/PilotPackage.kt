package com.valdano.app.data.model

/** 试点套餐 */
data class PilotPackage(
    val id: Int,
    val name: String? = null,
    val price: Double = 0.0,
    val validDays: Int = 0,
    val vipLevel: Int? = null
)
