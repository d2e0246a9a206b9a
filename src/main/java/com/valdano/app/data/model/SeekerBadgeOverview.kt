package com.valdano.app.data.model

/** 求职者会员标识 */
data class SeekerBadgeOverview(
    val visible: Boolean = false,
    val isVip: Boolean = false,
)
