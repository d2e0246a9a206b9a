package com.valdano.app.data.model

/** 职位速递：是否有权益、一页职位、是否还有下一页 */
data class JobExpressList(
    val hasBenefit: Boolean = false,
    val items: List<JobExpressItem> = emptyList(),
    val hasMore: Boolean = false,
)
