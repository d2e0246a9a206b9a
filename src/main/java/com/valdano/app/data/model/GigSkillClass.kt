package com.valdano.app.data.model

/** 技能课 */
data class GigSkillClass(
    val id: Int
)
