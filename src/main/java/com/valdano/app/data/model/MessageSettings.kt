package com.valdano.app.data.model

/**
 * 消息设置
 *
 * 自动回复、问候语等设置
 */
data class MessageSettings(
    /**
     * 是否启用问候语
     */
    val greetingEnabled: Boolean? = null,

    /**
     * 问候语内容
     */
    val greetingContent: String? = null,

    /**
     * 是否启用自动回复
     */
    val autoReplyEnabled: Boolean? = null,

    /**
     * 自动回复内容
     */
    val autoReplyContent: String? = null,

    /**
     * 自动回复延迟
     */
    val autoReplyDelay: Int? = null,

    /**
     * 是否启用离线回复
     */
    val offlineReplyEnabled: Boolean? = null,

    /**
     * 离线回复内容
     */
    val offlineReplyContent: String? = null,

    /**
     * 是否开启夜间模式
     */
    val nightModeEnabled: Boolean? = null
)
