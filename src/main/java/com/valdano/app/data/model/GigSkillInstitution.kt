package com.valdano.app.data.model

/** 技能培训机构 */
data class GigSkillInstitution(
    val id: Int
)
