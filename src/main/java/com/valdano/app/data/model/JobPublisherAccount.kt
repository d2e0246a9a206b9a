package com.valdano.app.data.model

/** 职位发布人 */
data class JobPublisherAccount(
    val userId: Int,
    /** 发布人的昵称，职位管理的发布人筛选用它列出账号 */
    val nickname: String? = null,
)
