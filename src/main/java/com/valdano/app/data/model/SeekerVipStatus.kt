package com.valdano.app.data.model

/** 求职者会员状态；[enabled] 为功能是否开放 */
data class SeekerVipStatus(
    val enabled: Boolean? = null,
    val isVip: Boolean = false,
    val expireAt: String? = null,
)
