package com.valdano.app.data.model

/** 学历/经验分布 */
data class CompetitivenessDistribution(
    val education: List<CompetitivenessBucket> = emptyList(),
    val experience: List<CompetitivenessBucket> = emptyList(),
)
