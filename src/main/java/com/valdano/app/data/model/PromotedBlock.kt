package com.valdano.app.data.model

/** 搜索结果上方的推广职位：超级置顶与置顶两组 */
data class PromotedBlock(
    val superTop: PromotedJobs = PromotedJobs(),
    val top: PromotedJobs = PromotedJobs()
)
