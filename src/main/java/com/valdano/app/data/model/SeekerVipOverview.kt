package com.valdano.app.data.model

/** 求职者会员概览 */
data class SeekerVipOverview(
    val packages: List<SeekerVipPackage> = emptyList()
)
