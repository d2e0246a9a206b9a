package com.valdano.app.data.model

/** 求职者会员套餐 */
data class SeekerVipPackage(
    val id: Int? = null,
    val name: String? = null,
    val days: Int? = null,
    val price: Double = 0.0
)
