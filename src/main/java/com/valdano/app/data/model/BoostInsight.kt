package com.valdano.app.data.model

/** 职位置顶前后的效果对比 */
data class BoostInsight(
    val jobId: Int? = null,
    val windowDays: Int = 0,
    val views: Int = 0,
    val peerAvgViews: Int? = null
)
