package com.valdano.app.data.model

/** 专题横幅 */
data class SpecialTopicBanner(
    val id: Int,
    val sort: Int? = null,
    val imageUrl: String? = null,
    val title: String? = null
)
