package com.valdano.app.data.model

/** 首页金刚区入口；type 取 SUPPORTED_ENTRY_TYPES 之一 */
data class MiniProgramHomeEntry(
    val id: String,
    val type: String,
    val title: String,
    val icon: String? = null,
    val categoryId: Int? = null
)
