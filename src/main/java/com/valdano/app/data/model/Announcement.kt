package com.valdano.app.data.model

/** 公告 */
data class Announcement(
    val id: Int,
    val title: String? = null,
    val content: String? = null,
    val createdAt: String? = null
)
