package com.valdano.app.data.model

/** 技能课 */
data class GigSkillClass(
    val id: Int,
    val name: String? = null,
    val institutionId: Int? = null,
    val institutionName: String? = null,
    val startDate: String? = null,
    val hours: Int? = null,
    val fee: String? = null,
    val intro: String? = null,
)
