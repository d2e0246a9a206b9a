package com.valdano.app.data.model

/** 简历详情（预览用） */
data class ResumeDetail(
    val resume: Resume? = null
)
