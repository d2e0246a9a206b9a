/*
 * Monthly salary range text, forwarded to ResumeFormatter's range formatter.
 */
package com.valdano.app.util

object FormatUtils {
    /** 月薪区间（不带单位），都没有时为 "面议" */
    fun formatSalary(min: Int?, max: Int?): String = ResumeFormatter.formatSalaryRange(min, max)
}
