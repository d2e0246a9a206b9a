package com.valdano.app.data.model

/** 竞争力报告里的职位摘要 */
data class CompetitivenessJobBrief(
    val id: Int,
    val title: String = "",
    val companyName: String? = null,
)
