package com.valdano.app.data.model

/** 活跃状态的展示：文字、色调、样式 */
data class ActivityStatusPresentation(
    val text: String? = null,
    val tone: String? = null,
    val style: String? = null
)
