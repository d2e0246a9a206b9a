package com.valdano.app.data.model

/** 职位发布人 */
data class JobPublisherAccount(
    val userId: Int,
    val nickname: String? = null,
    val avatar: String? = null
)
