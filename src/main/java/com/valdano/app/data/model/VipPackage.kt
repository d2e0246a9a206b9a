package com.valdano.app.data.model

/** 招聘会员套餐 */
data class VipPackage(
    val id: Int,
    val name: String? = null,
    val price: Double = 0.0,
    val maxJobCount: Int? = null,
    val maxResumeDownload: Int? = null,
    val dailyFreeRefreshCount: Int? = null,
    val dailyFreeChatCount: Int? = null,
    val ecoinGift: Int = 0,
    val fairTicket: Int = 0,
    val hasAnalytics: Boolean = false,
    val sort: Int? = null
)
