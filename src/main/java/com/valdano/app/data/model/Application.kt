package com.valdano.app.data.model

/** 投递记录（招聘方收到的申请） */
data class Application(
    val id: Int,
    val jobId: Int? = null,
    val job: Job? = null,
    val resume: Resume? = null,
    val userId: Int? = null,
    val status: String? = null,
    val viewedAt: String? = null
)
