package com.valdano.app.data.model

/** 竞争力报告：职位、得分、竞争程度、维度比对与画像分布 */
data class CompetitivenessReport(
    val jobId: Int? = null,
    val job: CompetitivenessJobBrief? = null,
    val score: Int = 0,
    val competition: CompetitivenessCompetition? = null,
    val dimensions: List<CompetitivenessDimension> = emptyList(),
    val distribution: CompetitivenessDistribution? = null,
)
