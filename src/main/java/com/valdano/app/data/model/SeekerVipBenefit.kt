package com.valdano.app.data.model

/** 一项求职会员权益；[key] 为 SeekerBenefitKey 之一 */
data class SeekerVipBenefit(
    val key: String = "",
    val name: String = "",
    val description: String? = null,
)
