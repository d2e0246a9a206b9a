/*
 * Builds display strings for job fields: salary text from bounds, period and type, and labels for
 * education and experience codes looked up in ResumeUtils' tables.
 */
package com.valdano.app.util

/** 职位字段的展示文字 */
object JobFormatter {
    private val PERIOD_SUFFIX = mapOf("day" to "/天", "week" to "/周", "hour" to "/时", "year" to "/年", "once" to "/次")

    /**
     * 薪资文字。面议或上下限都没有时为 "面议"；只有下限时为 "N起"。
     * 月薪不带单位（调用方自行加 "/月"），其他周期带上 "/天"、"/时" 等。
     */
    fun getSalaryText(min: Int?, period: String?, type: String?, max: Int?): String {
        // Zero or negative bounds count as missing.
        val lo = min?.takeIf { it > 0 }
        val hi = max?.takeIf { it > 0 }
        if (type == "negotiable" || (lo == null && hi == null)) return "面议"
        val range = when {
            // Equal bounds collapse to one number: 5000 and 5000 give "5000"; an upper bound alone
            // also gives just that bound.
            lo != null && hi != null && hi != lo -> "$lo-$hi"
            lo != null && hi == null -> "${lo}起"
            else -> "${lo ?: hi}"
        }
        // A null or unlisted period, "month" included, adds no suffix.
        return range + PERIOD_SUFFIX[period].orEmpty()
    }

    fun getEducationLabel(code: String?): String? =
        code?.let { ResumeUtils.EDUCATION_LABELS[it] ?: if (it == "unlimited") "不限" else null }

    fun getExperienceLabel(code: String?): String? =
        code?.let { ResumeUtils.EXPERIENCE_LABELS[it] ?: if (it == "unlimited") "经验不限" else null }
}
