package com.valdano.app.ui.screens.recruiter

/**
 * 一个薪资周期（月/日/周/小时/年/完工）的配置；ranges 为 (起始值, 结束值, 步长)。
 */
internal data class SalaryPeriodOption(
    val key: String,
    val label: String,
    val periodUnit: String,
    val minLabel: String,
    val maxLabel: String,
    val minAmount: Int,
    val step: Int,
    val normalMax: Int,
    val defaultValue: Int,
    val ranges: List<Triple<Int, Int, Int>>,
)
