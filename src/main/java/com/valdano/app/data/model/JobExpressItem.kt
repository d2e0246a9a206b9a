package com.valdano.app.data.model

/** 职位速递的一项 */
data class JobExpressItem(
    val id: Int,
    val jobId: Int = 0
)
