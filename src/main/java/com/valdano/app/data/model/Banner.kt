package com.valdano.app.data.model

/** 首页横幅 */
data class Banner(
    val id: Int,
    val imageUrl: String? = null,
    val title: String? = null,
    val linkType: String? = null,
    val linkUrl: String? = null,
    val targetId: Int? = null,
    val sort: Int? = null
)
