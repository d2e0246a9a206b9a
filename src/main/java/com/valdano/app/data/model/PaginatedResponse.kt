package com.valdano.app.data.model

/** 分页响应：items 加分页信息 */
data class PaginatedResponse<T>(
    val items: List<T> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 20,
    val totalPages: Int? = null
) {
    /** 没有 totalPages 时按 total 推算是否还有下一页 */
    val hasMore: Boolean
        get() = totalPages?.let { page < it } ?: (page * pageSize < total)
}
