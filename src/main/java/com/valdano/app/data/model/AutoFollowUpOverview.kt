package com.valdano.app.data.model

/** 自动跟进：是否有权益、开关、话术与已发送条数 */
data class AutoFollowUpOverview(
    val hasBenefit: Boolean = false,
    val enabled: Boolean = false,
    val content: String = "",
    val sentCount: Int = 0,
)
