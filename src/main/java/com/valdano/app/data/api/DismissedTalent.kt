package com.valdano.app.data.api

/** 已不合适列表项（候选人基本信息 + 剩余保留天数） */
data class DismissedTalent(
    val resumeId: Int,
    val name: String? = null,
    val gender: Int? = null,
    val avatar: String? = null,
    val reason: String? = null,
    val createdAt: String? = null,
    val expiresAt: String? = null,
    val remainingDays: Int? = null,
)
