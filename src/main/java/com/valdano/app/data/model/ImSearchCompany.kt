package com.valdano.app.data.model

/** 搜索结果：企业（与其招聘者的会话） */
data class ImSearchCompany(
    val companyId: Int,
    val name: String? = null,
    val logo: String? = null,
    val conversationId: Int? = null,
)
