package com.valdano.app.data.model

/** 专题（GET /topics、/topics/{id}）：一组职位的合集，详情带横幅与职位 */
data class SpecialTopic(
    val id: Int,
    val title: String? = null,
    val summary: String? = null,
    val coverUrl: String? = null,
    val tag: String? = null,
    val jobCount: Int? = null,
    val banners: List<SpecialTopicBanner>? = null,
    val jobs: List<Job>? = null
)
