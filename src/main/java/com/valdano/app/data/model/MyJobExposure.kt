package com.valdano.app.data.model

/** 我的职位曝光：窗口天数与各职位曝光 */
data class MyJobExposure(
    val windowDays: Int = 0,
    val items: List<MyJobExposureItem> = emptyList()
) {
    /** 按职位 id 取一项，找不到时为 null */
    fun item(jobId: Int): MyJobExposureItem? = items.firstOrNull { it.jobId == jobId }
}
