package com.valdano.app.data.model

/** 搜索结果：联系人（一个会话的对方） */
data class ImSearchContact(
    val conversationId: Int,
    val name: String? = null,
    val avatar: String? = null,
    val companyName: String? = null,
    val jobTitle: String? = null,
)
