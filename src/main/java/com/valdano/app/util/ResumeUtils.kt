/*
 * Maps education and experience codes to Chinese display labels. It also picks the first valid
 * expected position name of a resume. It computes an age from a "YYYY-MM" or "YYYY-MM-DD" birth
 * date string and accepts only ages 16 to 70.
 */
package com.valdano.app.util

import com.valdano.app.data.model.Resume
import java.time.LocalDate

/**
 * 简历工具函数 / 枚举映射
 */
internal object ResumeUtils {

    /* ------------------------------------------------------------------ */
    /* 枚举值映射                                                           */
    /* ------------------------------------------------------------------ */

    val EDUCATION_LABELS: Map<String, String> = mapOf(
        "junior" to "初中",
        "vocational" to "中专",
        "high_school" to "高中",
        "college" to "大专",
        "bachelor" to "本科",
        "master" to "硕士",
        "doctor" to "博士"
    )

    val EXPERIENCE_LABELS: Map<String, String> = mapOf(
        "fresh" to "在校/应届",
        "less_than_1" to "1年以下经验",
        "1_to_3" to "1-3年经验",
        "3_to_5" to "3-5年经验",
        "5_to_10" to "5-10年经验",
        "more_than_10" to "10年以上经验"
    )

    /**
     * Returns the trimmed name of the first position that PositionUtils.filterValid keeps. It
     * returns an empty string when there is no such entry or its name is null.
     */
    fun getPrimaryExpectedPositionName(resume: Resume?): String {
        return PositionUtils.filterValid(resume?.expectedPositions)
            .firstOrNull()
            ?.name
            ?.trim()
            .orEmpty()
    }

    /* ------------------------------------------------------------------ */
    /* 年龄计算                                                             */
    /* 支持 YYYY-MM 和 YYYY-MM-DD 两种格式，16~70 岁有效范围                 */
    /* ------------------------------------------------------------------ */

    private val BIRTH_DATE_PATTERN = Regex("^(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?")

    /**
     * The regex is anchored only at the start, so trailing text such as a time part is ignored. A
     * string that does not start with four digits, a dash and a month gives null. today is a
     * parameter so a fixed day can be passed in.
     */
    fun calculateAge(birthDate: String?, today: LocalDate = LocalDate.now()): Int? {
        val trimmed = birthDate?.trim().orEmpty()
        val match = BIRTH_DATE_PATTERN.find(trimmed) ?: return null

        val year = match.groupValues[1].toInt()
        val month = match.groupValues[2].toInt()
        // With no day part, the first of the month is used. "1990-05" therefore counts as day 1.
        val day = match.groupValues[3].ifEmpty { "1" }.toInt()

        // A month outside 1 to 12 or a day outside 1 to 31 gives null instead of an age.
        if (month !in 1..12 || day !in 1..31) return null

        var age = today.year - year
        // Example: birth year 1990, month 5, day 20, and today's year 2025, month 5, day 19. The
        // day check finds the birthday still ahead, so the age is 35 - 1 = 34.
        val beforeBirthday = today.monthValue < month ||
                (today.monthValue == month && today.dayOfMonth < day)
        if (beforeBirthday) age -= 1

        // Ages outside 16 to 70 give null. For example, a computed 15 or 71 returns null.
        return age.takeIf { it in 16..70 }
    }
}
