package com.valdano.app.data.model

/** 候选人标签字典项：企业自定义的标签，[candidateCount] 为打了该标签的候选人数 */
data class CandidateLabelDictItem(
    val id: Int,
    val name: String = "",
    val color: String? = null,
    val candidateCount: Int = 0
)
