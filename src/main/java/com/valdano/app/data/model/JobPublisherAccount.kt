package com.valdano.app.data.model

/** 职位发布人 */
data class JobPublisherAccount(
    val userId: Int
)
