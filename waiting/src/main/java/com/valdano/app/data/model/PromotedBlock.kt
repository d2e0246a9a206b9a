package com.valdano.app.data.model

/** 搜索结果里的推广位 */
data class PromotedBlock(
    val title: String? = null,
    val jobs: List<Job> = emptyList()
)
