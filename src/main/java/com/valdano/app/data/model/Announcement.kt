package com.valdano.app.data.model

/** 公告 */
data class Announcement(
    val id: Int
)
