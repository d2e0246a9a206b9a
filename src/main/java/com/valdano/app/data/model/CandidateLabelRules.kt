package com.valdano.app.data.model

/** 候选人标签的取值规则 */
object CandidateLabelRules {
    /** 标签可选颜色，第一项为新建标签的默认色 */
    val COLORS: List<String> = listOf("#3B82F6", "#10B981", "#F59E0B", "#EF4444", "#8B5CF6", "#6B7280")

    /** 去掉名称为空的标签，名称去首尾空白，按 id 去重 */
    fun normalizeLabels(labels: List<CandidateLabel>?): List<CandidateLabel> =
        labels.orEmpty()
            .mapNotNull { label -> label.name.trim().takeIf { it.isNotEmpty() }?.let { label.copy(name = it) } }
            .distinctBy { it.id }
}
