/*
 * Converts between UTC epoch milliseconds, ISO timestamps and Beijing calendar dates, always using
 * a fixed +8 hour offset with no daylight saving. It also builds the texts shown while scheduling
 * a pin-to-top reservation. parseMillis turns server timestamps into millis, which feed the
 * overlap check, the labels and the last allowed start date. resolveStartMillis picks a start for
 * each ReservationKind, and conflictMessage and rangeMessage then describe that window.
 */
package com.valdano.app.util

import com.valdano.app.data.model.FenbeRelReservation
import com.valdano.app.data.model.FenbeRelSchedule
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime

internal object TopScheduleUtils {
    @JvmField
    val weekdayLabels = listOf("日", "一", "二", "三", "四", "五", "六")

    val emptyCell = TopCalendarCell(key = "", day = 0, state = CellState.EMPTY)

    /** UTC 绝对毫秒 → 北京自然日 "yyyy-MM-dd"（floorDiv 处理 1970-01-01 之前的负数毫秒） */
    @JvmStatic
    fun formatDate(millis: Long): String {
        // Shifts by 8 hours before flooring to whole days. For example, 57_600_000 ms (16:00 UTC
        // on day 0) becomes day 1, which is 1970-01-02.
        val dayNumber = Math.floorDiv(millis + 8 * 3600_000L, 86_400_000L)
        return LocalDate.ofEpochDay(dayNumber).toString()
    }

    /** 北京自然日 → 该日北京 00:00 的 UTC 绝对毫秒 */
    @JvmStatic
    fun parseDateMillis(date: String): Long =
        LocalDate.parse(date).toEpochDay() * 86_400_000L - 8 * 3600_000L

    /**
     * 本地预检：[startAt, startAt+days×24h) 与当前置顶或已预约的时段重叠时返回提示文案，否则返回空串
     */
    fun conflictMessage(schedule: FenbeRelSchedule?, startAt: Long?, days: Int, mode: ReservationKind): String {
        // NOW starts immediately, so it gets no pre-check. A missing schedule or start also
        // returns the empty string, meaning no conflict.
        if (schedule == null || startAt == null || mode == ReservationKind.NOW) return ""
        // The Long constant makes the product a Long, so large day counts do not overflow Int.
        val endAt = startAt + days * 86_400_000L
        // The active pin is checked first, so its message wins when both the pin and a reservation
        // overlap.
        schedule.active?.let { active ->
            if (overlaps(startAt, endAt, active.startAt, active.endAt)) {
                return "和当前置顶重叠，请改成「接在当前置顶后」或换个日期"
            }
        }
        // Only the first overlapping reservation in list order is reported.
        schedule.reservations.orEmpty().firstOrNull { overlaps(startAt, endAt, it.startAt, it.endAt) }?.let { conflict ->
            return "和已预约的 ${formatDateTimeOrEmpty(conflict.startAt)} 起的置顶重叠，请减少天数或换个日期"
        }
        return ""
    }

    private fun overlaps(startAt: Long, endAt: Long, existingStartAt: String?, existingEndAt: String?): Boolean {
        // A missing or unparseable bound counts as no overlap instead of raising an error.
        val existingStart = parseMillis(existingStartAt) ?: return false
        val existingEnd = parseMillis(existingEndAt) ?: return false
        // Intervals are half-open, so a window that ends exactly when an existing one starts does
        // not conflict.
        return startAt < existingEnd && existingStart < endAt
    }

    /** "yyyy-MM-dd" → "M月d日" */
    fun formatMonthDay(date: String): String {
        // Throws DateTimeParseException when date is not in ISO yyyy-MM-dd form.
        val day = LocalDate.parse(date)
        return "${day.monthValue}月${day.dayOfMonth}日"
    }

    /** UTC 绝对毫秒 → 北京"M月d日 HH:mm" */
    fun formatDateTime(millis: Long): String {
        val beijing = millis + 8 * 3600_000L
        val date = LocalDate.ofEpochDay(Math.floorDiv(beijing, 86_400_000L))
        // floorMod keeps the time of day non-negative for instants before 1970. For example, 0 ms
        // gives 480 minutes, printed as 1月1日 08:00.
        val minutesOfDay = Math.floorMod(beijing, 86_400_000L) / 60_000
        val hour = (minutesOfDay / 60).toString().padStart(2, '0')
        val minute = (minutesOfDay % 60).toString().padStart(2, '0')
        return "${date.monthValue}月${date.dayOfMonth}日 $hour:$minute"
    }

    fun formatDateTimeOrEmpty(value: String?): String =
        parseMillis(value)?.let(::formatDateTime).orEmpty()

    @JvmStatic
    fun computeLastStartDate(schedule: FenbeRelSchedule?, todayDate: String): String {
        // 优先取 limits.lastStartDate；没有时从今天起按 maxAdvanceDays（缺省 60 天）推算
        parseMillis(schedule?.limits?.lastStartDate)?.let { return formatDate(it) }
        val maxAdvanceDays = schedule?.limits?.maxAdvanceDays ?: 60
        // todayDate is taken at Beijing midnight, so the result is exactly maxAdvanceDays calendar
        // days later.
        return formatDate(parseDateMillis(todayDate) + maxAdvanceDays * 86_400_000L)
    }

    fun rangeMessage(mode: ReservationKind, startAt: Long?, days: Int): String {
        // Zero days gives no label. CHAIN and the other non-NOW modes differ only in wording.
        if (mode == ReservationKind.NOW || startAt == null || days == 0) return ""
        val end = formatDateTime(startAt + days * 86_400_000L)
        return if (mode == ReservationKind.CHAIN) "${formatDateTime(startAt)} 接上，到 $end" else "${formatDateTime(startAt)} 开始，到 $end"
    }

    fun reservationSummary(reservations: List<FenbeRelReservation>?): String {
        val list = reservations.orEmpty()
        val first = list.firstOrNull() ?: return ""
        // Removing " 00:00" hides the time only for midnight starts, so a midnight start on 1月5日
        // lasting 3 days reads 1月5日起 3天.
        val firstLabel = "${formatDateTimeOrEmpty(first.startAt).replace(" 00:00", "")}起 ${first.days}天"
        if (list.size == 1) {
            return "已预约 · $firstLabel"
        }
        // With several reservations, only the first in list order is described as the next one.
        return "已预约 ${list.size} 段 · 下一段 $firstLabel"
    }

    fun resolveStartMillis(mode: ReservationKind, schedule: FenbeRelSchedule?, dateKey: String, nowMillis: Long): Long? {
        // Other modes start at Beijing midnight of dateKey. An empty key gives null, and a
        // malformed key throws.
        return when (mode) {
            ReservationKind.NOW -> nowMillis
            // Null when chainStartAt is absent or unparseable.
            ReservationKind.CHAIN -> parseMillis(schedule?.chainStartAt)
            else -> if (dateKey.isEmpty()) null else parseDateMillis(dateKey)
        }
    }

    @JvmStatic
    fun parseMillis(value: String?): Long? {
        if (value.isNullOrBlank()) return null
        // Tries Instant.parse first and falls back to OffsetDateTime.parse. If both fail, the
        // result is null, not an exception.
        return runCatching { Instant.parse(value).toEpochMilli() }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(value).toInstant().toEpochMilli() }.getOrNull()
    }
}
