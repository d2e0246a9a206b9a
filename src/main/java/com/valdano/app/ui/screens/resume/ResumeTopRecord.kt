package com.valdano.app.ui.screens.resume

/**
 * 置顶记录
 */
internal data class ResumeTopRecord(
    val id: Int,
    val packageName: String? = null,
    val days: Int? = null,
    val price: Double? = null,
    val status: String? = null,
    val createdAt: String? = null,
)
