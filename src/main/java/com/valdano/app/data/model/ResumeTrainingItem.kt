package com.valdano.app.data.model

/** 培训经历 */
data class ResumeTrainingItem(
    val id: Int? = null,
    val title: String? = null,
    val course: String? = null,
    val organization: String? = null,
    val description: String? = null,
    val startDate: String? = null,
    val endDate: String? = null
)
