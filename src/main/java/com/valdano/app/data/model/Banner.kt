package com.valdano.app.data.model

/** 首页横幅 */
data class Banner(
    val id: Int
)
