package com.valdano.app.data.model

/** 零工发布可选的薪资单位，第一项为默认 */
val GIG_SALARY_UNITS: List<GigSalaryUnit> = listOf(
    GigSalaryUnit("day", "元/天"),
    GigSalaryUnit("hour", "元/小时"),
    GigSalaryUnit("once", "元/次"),
)
