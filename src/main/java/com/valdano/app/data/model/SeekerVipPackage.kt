package com.valdano.app.data.model

/** 求职者会员套餐 */
data class SeekerVipPackage(
    val id: Int? = null,
    val name: String = "",
    val price: Double = 0.0,
    val originalPrice: Double? = null,
    val validDays: Int = 0,
    val recommended: Boolean = false,
)
