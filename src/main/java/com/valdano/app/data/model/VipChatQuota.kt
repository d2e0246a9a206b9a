package com.valdano.app.data.model

/** 每日主动联系额度 */
data class VipChatQuota(
    val dailyLimit: Int? = null,
    val usedToday: Int? = null,
    val remaining: Int? = null
)
