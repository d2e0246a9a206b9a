package com.valdano.app.data.model

/** 职位卡片上的标签 */
data class JobDisplayTag(
    val text: String = ""
)
