package com.valdano.app.data.model

/** 消息过滤概览：是否有权益、设置与被过滤的会话 */
data class MessageFilterOverview(
    val hasBenefit: Boolean = false,
    val setting: MessageFilterSetting? = null,
    val items: List<FilteredConversation> = emptyList()
)
