/*
 * Handles a pick in a year or month wheel by rebuilding the bound date from the picked option and
 * clamping it into the minDate..maxDate range.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import java.time.LocalDate

class MonthDayPickerAction(
    private val options: List<*>,
    private val minDate: LocalDate,
    private val maxDate: LocalDate,
    private val dateState: MutableState<*>,
    private val kind: Int,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        when (kind) {
            // For a year pick, the month is clamped to the year's allowed months and then the day
            // to that month's length. For example, 2023-12-15 with max 2024-05-31 and year 2024
            // gives month 5 and day 15, so 2024-05-15.
            0 -> {
                val year = (options[index] as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val date = dateState as MutableState<LocalDate>
                // Keep the month within the months allowed for the chosen year
                val effectiveMonth = date.value.monthValue.coerceIn(
                    if (year == minDate.year) minDate.monthValue else 1,
                    if (year == maxDate.year) maxDate.monthValue else 12,
                )
                val day = date.value.dayOfMonth
                    .coerceAtMost(java.time.YearMonth.of(year, effectiveMonth).lengthOfMonth())
                // The final clamp handles days outside the range within the boundary months, such
                // as the 3rd when minDate falls on the 10th.
                date.value = LocalDate.of(year, effectiveMonth, day)
                    .coerceIn(minDate, maxDate) as LocalDate
            }

            else -> {
                // Any other kind is a month pick. The day is cut to the month's length, so
                // 2024-03-31 with month 2 gives 2024-02-29, and only the final clamp enforces the
                // range.
                val month = (options[index] as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val date = dateState as MutableState<LocalDate>
                val maxDay = date.value.dayOfMonth.coerceAtMost(
                    java.time.YearMonth.of(date.value.year, month).lengthOfMonth(),
                )
                date.value = LocalDate.of(
                    date.value.year,
                    month,
                    maxDay,
                ).coerceIn(minDate, maxDate) as LocalDate
            }
        }
    }
}
