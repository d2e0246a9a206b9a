package com.valdano.app.util

/** 简历字段的展示文字 */
object ResumeFormatter {
    /** 学历代码转中文，未知代码原样返回 */
    fun getEducationName(code: String): String = ResumeUtils.EDUCATION_LABELS[code] ?: code

    /** 期望月薪区间；上下限都没有时为 "面议" */
    fun formatSalaryRange(min: Int?, max: Int?): String =
        JobFormatter.getSalaryText(min, "month", null, max)
}
