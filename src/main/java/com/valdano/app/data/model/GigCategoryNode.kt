package com.valdano.app.data.model

/** 零工分类（树） */
data class GigCategoryNode(
    val id: Int,
    val name: String? = null
)
