package com.valdano.app.data.model

/** 测算历史 */
data class CompetitivenessHistoryItem(
    val id: Int = 0,
    val title: String = "",
    val companyName: String? = null,
    val jobOnline: Boolean = false,
    val usedAt: String? = null,
)
