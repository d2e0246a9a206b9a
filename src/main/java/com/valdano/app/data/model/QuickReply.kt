package com.valdano.app.data.model

/** 快捷回复 */
data class QuickReply(
    val id: Int,
    val content: String? = null
)
