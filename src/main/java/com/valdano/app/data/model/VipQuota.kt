package com.valdano.app.data.model

/** 企业会员额度 */
data class VipQuota(
    val vipLevel: Int? = null,
    val packageName: String? = null,
    val badgeName: String? = null,
    val isExpired: Boolean? = null,
    val vipExpiredAt: String? = null,
    val remainingDays: Int? = null,
    val pendingMembershipDays: Int? = null,
    val vipPaused: Boolean? = null,
    val vipPausedRemainingDays: Int? = null,
    val ecoinBalance: Int? = null,
    val chatQuota: VipChatQuota? = null,
    val dailyFreeRefresh: DailyFreeQuota? = null,
    val resumeDownloadQuota: ResumeDownloadQuota? = null
)
