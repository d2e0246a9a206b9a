package com.valdano.app.data.model

/** 首页横幅（GET /system/banners?position=…）；linkUrl 为点开后的链接 */
data class Banner(
    val id: Int,
    val title: String? = null,
    val imageUrl: String? = null,
    val linkUrl: String? = null,
    val position: String? = null,
    val sort: Int? = null
)
