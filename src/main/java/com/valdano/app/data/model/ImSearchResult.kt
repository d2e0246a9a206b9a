package com.valdano.app.data.model

/** 消息搜索结果 */
data class ImSearchResult(
    val contacts: List<ImSearchContact> = emptyList(),
    val companies: List<ImSearchCompany> = emptyList(),
    val messages: List<ImSearchMessage> = emptyList()
)
