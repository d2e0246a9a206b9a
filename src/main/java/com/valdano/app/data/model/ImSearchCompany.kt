package com.valdano.app.data.model

/** 搜索结果：企业 */
data class ImSearchCompany(
    val companyId: Int
)
