package com.valdano.app.data.model

/** 技能培训机构 */
data class GigSkillInstitution(
    val id: Int,
    val name: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val intro: String? = null,
)
