package com.valdano.app.data.model

/** 消息过滤概览 */
data class MessageFilterOverview(
    val setting: MessageFilterSetting? = null,
    val items: List<FilteredConversation> = emptyList()
)
