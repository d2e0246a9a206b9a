package com.valdano.app.data.model

/** 单个职位的曝光 */
data class MyJobExposureItem(
    val jobId: Int = 0,
    val impressions: Int = 0,
    val peerAvg: Int? = null
)
