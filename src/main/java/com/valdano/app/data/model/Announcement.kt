package com.valdano.app.data.model

/** 公告（GET /announcements、/announcements/{id}）；content 为 HTML，linkUrl 为可点开的链接 */
data class Announcement(
    val id: Int,
    val title: String? = null,
    val summary: String? = null,
    val content: String? = null,
    val type: String? = null,
    val isTop: Boolean? = null,
    val linkUrl: String? = null,
    val publishedAt: String? = null
)
