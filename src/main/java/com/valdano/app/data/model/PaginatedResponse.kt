package com.valdano.app.data.model

/** 分页响应：本页 items 加分页信息；服务端没给的分页字段为 null */
data class PaginatedResponse<T>(
    val items: List<T> = emptyList(),
    val total: Int? = null,
    val page: Int? = null,
    val pageSize: Int? = null,
    val totalPages: Int? = null
)
