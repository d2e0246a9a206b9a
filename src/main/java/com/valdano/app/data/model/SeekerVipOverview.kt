package com.valdano.app.data.model

/** 求职者会员概览：是否会员、到期时间、可开通的套餐与会员权益 */
data class SeekerVipOverview(
    val isVip: Boolean = false,
    val expireAt: String? = null,
    val packages: List<SeekerVipPackage> = emptyList(),
    val benefits: List<SeekerVipBenefit> = emptyList(),
)
