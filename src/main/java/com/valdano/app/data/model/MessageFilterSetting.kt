package com.valdano.app.data.model

/** 消息过滤设置 */
data class MessageFilterSetting(
    val pushEnabled: Boolean = false
)
