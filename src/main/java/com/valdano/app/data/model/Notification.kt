package com.valdano.app.data.model

/** 通知 */
data class Notification(
    val id: Int
)
