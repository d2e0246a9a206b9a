package com.valdano.app.data.model

/** 周报里表现最好的职位 */
data class HrWeeklyTopJob(
    val jobId: Int = 0
)
