package com.valdano.app.data.model

/** 竞争力报告 */
data class CompetitivenessReport(
    val jobId: Int? = null
)
