package com.valdano.app.data.model

/** 简历模板概览 */
data class ResumeTemplateOverview(
    val featureEnabled: Boolean = false,
    val effective: String? = null,
    val templates: List<ResumeTemplate> = emptyList()
)
