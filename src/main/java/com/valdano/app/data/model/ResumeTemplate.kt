package com.valdano.app.data.model

/** 简历模板 */
data class ResumeTemplate(
    val key: String = "",
    val name: String? = null
)
