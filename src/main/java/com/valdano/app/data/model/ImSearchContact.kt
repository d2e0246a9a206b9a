package com.valdano.app.data.model

/** 搜索结果：联系人 */
data class ImSearchContact(
    val conversationId: Int
)
