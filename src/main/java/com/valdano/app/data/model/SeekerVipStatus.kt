package com.valdano.app.data.model

/** 求职者会员状态 */
data class SeekerVipStatus(
    val enabled: Boolean? = null
)
