package com.valdano.app.data.model

/** 订单 */
data class Order(
    val id: Int,
    val orderNo: String? = null,
    val packageId: Int? = null,
    val packageName: String? = null,
    val displayName: String? = null,
    val amount: Double? = null,
    val status: String? = null,
    val createdAt: String? = null
) {
    /** 订单名称：displayName 优先，其次套餐名 */
    val displayNameText: String
        get() = displayName?.ifBlank { null } ?: packageName?.ifBlank { null } ?: "--"
}
