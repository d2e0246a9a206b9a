package com.valdano.app.data.model

/** 专题 */
data class SpecialTopic(
    val id: Int
)
