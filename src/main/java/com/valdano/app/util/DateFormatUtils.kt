/*
 * Turns server time strings into epoch millis and back into display text, always in the
 * Asia/Shanghai zone. parseToEpochMillis tries four parsers in turn and is the one entry that
 * format and formatTime build on; strings without an offset are read as Shanghai local time.
 * format falls back to education labels for strings that are not times, and formatRange hands
 * salary text to JobFormatter.
 */
package com.valdano.app.util

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** 服务端时间的解析与展示；不带时区的时间按北京时间算 */
object DateFormatUtils {
    private val ZONE: ZoneId = ZoneId.of("Asia/Shanghai")
    private val FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    /**
     * Optional sections accept a space or a "T" between date and time, with seconds and a
     * three-digit fraction both optional.
     */
    private val LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd[ ]['T']HH:mm[:ss][.SSS]")

    /** ISO 时间（带或不带时区）、"yyyy-MM-dd HH:mm[:ss]" 或 "yyyy-MM-dd"；解析不了为 null */
    fun parseToEpochMillis(s: String?): Long? {
        val t = s?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Order matters: a string with an offset such as +08:00 is tried first, then a Z-suffixed
        // instant, then local date-time, then a bare date at Shanghai midnight; each failure is
        // swallowed by runCatching so the next parser runs.
        return runCatching { OffsetDateTime.parse(t).toInstant().toEpochMilli() }.getOrNull()
            ?: runCatching { Instant.parse(t).toEpochMilli() }.getOrNull()
            ?: runCatching { LocalDateTime.parse(t, LOCAL).atZone(ZONE).toInstant().toEpochMilli() }.getOrNull()
            ?: runCatching { LocalDate.parse(t).atStartOfDay(ZONE).toInstant().toEpochMilli() }.getOrNull()
    }

    fun parseToMillis(s: String?): Long? = parseToEpochMillis(s)

    /** 时间显示为 "yyyy-MM-dd HH:mm"；不是时间时按学历代码转中文，都不是则原样返回 */
    fun format(s: String?): String {
        // A non-time string is looked up as an education code; null becomes an empty string.
        val ms = parseToEpochMillis(s) ?: return s?.let { ResumeUtils.EDUCATION_LABELS[it] ?: it }.orEmpty()
        return FULL.format(Instant.ofEpochMilli(ms).atZone(ZONE))
    }

    /** 聊天时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早带年份；解析不了为 "" */
    fun formatTime(s: String?): String {
        val ms = parseToEpochMillis(s) ?: return ""
        val t = Instant.ofEpochMilli(ms).atZone(ZONE)
        // today is taken in the same zone as t, so "yesterday" turns over at Shanghai midnight,
        // not at the device's.
        val today = LocalDate.now(ZONE)
        val pattern = when {
            t.toLocalDate() == today -> "HH:mm"
            t.toLocalDate() == today.minusDays(1) -> "昨天 HH:mm"
            t.year == today.year -> "MM-dd HH:mm"
            else -> "yyyy-MM-dd HH:mm"
        }
        // A new formatter is built on each call from the chosen pattern.
        return DateTimeFormatter.ofPattern(pattern).format(t)
    }

    /** 学历代码转中文，未知代码原样返回 */
    fun degreeLabel(code: String): String = ResumeUtils.EDUCATION_LABELS[code] ?: code

    fun eduCn(code: String): String = degreeLabel(code)

    /** 薪资区间文字，同 [JobFormatter.getSalaryText] */
    fun formatRange(min: Int?, period: String?, type: String?, max: Int?): String =
        JobFormatter.getSalaryText(min, period, type, max)
}
