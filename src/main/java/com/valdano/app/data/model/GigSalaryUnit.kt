package com.valdano.app.data.model

/** 零工薪资单位 */
data class GigSalaryUnit(
    val value: String,
    val label: String
)
