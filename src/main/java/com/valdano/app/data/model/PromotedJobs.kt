package com.valdano.app.data.model

/** 一组推广职位及其总数 */
data class PromotedJobs(
    val total: Int = 0,
    val items: List<Job> = emptyList()
)
