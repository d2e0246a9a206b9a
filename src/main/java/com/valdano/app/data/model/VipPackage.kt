package com.valdano.app.data.model

/** 招聘会员套餐 */
data class VipPackage(
    val id: Int,
    val name: String? = null,
    val price: Double = 0.0,
    val maxJobCount: Int = 0,
    val maxResumeDownload: Int = 0,
    val dailyFreeRefreshCount: Int = 0,
    val dailyFreeChatCount: Int = 0,
    val ecoinGift: Int = 0,
    val fairTicket: Int = 0,
    val hasAnalytics: Boolean = false,
    val sort: Int? = null,
    /** 不在价目页展示 */
    val hidden: Boolean = false
)
