package com.valdano.app.data.model

/** 求职者会员套餐 */
data class SeekerVipPackage(
    val id: Int? = null
)
