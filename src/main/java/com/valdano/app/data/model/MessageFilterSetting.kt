package com.valdano.app.data.model

/** 消息过滤设置：总开关、被过滤消息是否推送、过滤未认证企业、过滤与求职期望不符的职位 */
data class MessageFilterSetting(
    val enabled: Boolean = false,
    val pushEnabled: Boolean = false,
    val filterUnverified: Boolean = false,
    val filterMismatch: Boolean = false,
)
