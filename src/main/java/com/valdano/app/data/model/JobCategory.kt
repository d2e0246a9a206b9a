package com.valdano.app.data.model

/** 职位分类（树） */
data class JobCategory(
    val id: Int,
    val name: String? = null,
    val children: List<JobCategory>? = null
)
