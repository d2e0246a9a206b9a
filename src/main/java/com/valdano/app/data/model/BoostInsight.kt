package com.valdano.app.data.model

/** 职位近期效果，用于置顶前的提示 */
data class BoostInsight(
    val enabled: Boolean = false,
    val windowDays: Int? = null,
    val views: Int? = null,
    val peerAvgViews: Int? = null,
    val paidPoolSize: Int? = null,
    val callClicks: Int? = null,
    val applies: Int? = null
)
