package com.valdano.app.data.model

/** 道具商城里的职位 */
data class PropMallJob(
    val id: Int,
    val jobId: Int = 0,
    val title: String? = null,
    val status: String? = null,
    val topEndAt: String? = null,
    val views: Int = 0,
    val peerAvgViews: Int? = null,
    val paidPoolSize: Int? = null,
    val benchmark: PropMallBenchmark? = null
)
