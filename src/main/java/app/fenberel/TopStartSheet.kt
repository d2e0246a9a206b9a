/*
 * Shows a bottom sheet for choosing when a pinned period of `days` days starts, either now,
 * chained after the running period, or on a calendar date. Each recomposition reads the schedule
 * and server time from the view model. The `calendarMonths` block then classifies every day cell
 * as past, free, selected, active, reserved or beyond the booking limit. Three remembered values,
 * `mode`, `startDateKey` and `message`, are shared by the quick buttons, the day cells and the
 * confirm button. Changing `mode` or `startDateKey` rebuilds the calendar and the hints, and
 * confirming passes both to `submitAdvanced`.
 */
package app.fenberel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.AppModalBottomSheet
import app.ui.compose.ShowToast
import app.ui.theme.AppColors
import com.valdano.app.util.CellState
import com.valdano.app.util.ReservationKind
import com.valdano.app.util.TopCalendarCell
import com.valdano.app.util.TopCalendarMonth
import com.valdano.app.util.TopScheduleUtils
import java.time.LocalDate
import java.time.YearMonth

/**
 * Edge length, in dp, of each colored square in the legend row.
 */
private const val LEGEND_COLOR_SIZE = 10

/**
 * Draws one calendar cell. Padding cells have an empty key and day 0, so they show nothing and
 * ignore clicks.
 */
@Composable
private fun TopDayCell(cell: TopCalendarCell, modifier: Modifier, onClick: () -> Unit) {
    val shape = rangeShape(cell)
    val selectedBg = cell.selStart
    // `selStart` is checked before the state, so the first day of a selection gets solid primary
    // while the rest of the range gets the faint tint.
    val background = when {
        selectedBg -> AppColors.primary
        cell.state == CellState.SEL -> AppColors.primary.copy(alpha = 0.16f)
        cell.state == CellState.ON -> AppColors.urgentContainer
        else -> Color.Transparent
    }
    val textColor = when {
        selectedBg -> Color.White
        cell.state == CellState.SEL || cell.state == CellState.RES -> AppColors.textPrimary
        cell.state == CellState.ON -> topInk()
        // Past days and days beyond the booking limit are dimmed. The dark theme uses the
        // placeholder color instead of the fixed color.
        cell.state == CellState.PAST || cell.state == CellState.BEYOND -> {
            if (AppColors.isDarkThemeEnabled) AppColors.textPlaceholder else Color(4291349713L)
        }
        // The accent color for today applies only when no state branch above matched, so a
        // selected or reserved today keeps `textPrimary`.
        cell.isToday -> AppColors.accent
        else -> AppColors.textSecondary
    }
    val noteColor = when {
        selectedBg -> Color.White
        cell.state == CellState.SEL -> AppColors.textPrimary
        cell.isToday -> AppColors.accent
        else -> AppColors.textSecondary
    }
    val dayStyleBold = cell.isToday || selectedBg
    // Clip comes before background and clickable, so the fill and the click area follow the range
    // shape. Reserved days get only a primary outline in that same shape, with no fill.
    Column(
        modifier = modifier
            .height(40.dp)
            .clip(shape)
            .background(background)
            .run { if (cell.state == CellState.RES) border(1.dp, AppColors.primary, shape) else this }
            .run { if (cell.key.isNotEmpty()) clickable { onClick() } else this },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding cells built from `emptyCell` are expected to carry day 0 and are left blank.
        if (cell.day > 0) {
            Text(
                text = "${cell.day}",
                color = textColor,
                fontSize = 15.sp,
                fontWeight = if (dayStyleBold) FontWeight.SemiBold else FontWeight.Normal,
                lineHeight = 17.sp,
            )
        }
        // The note is the small second line that `TopStartSheet` fills with the start label, the
        // day count or the today label.
        if (cell.note.isNotEmpty()) {
            Text(
                text = cell.note,
                color = noteColor,
                fontSize = 9.sp,
                fontWeight = if (dayStyleBold) FontWeight.SemiBold else FontWeight.Normal,
                lineHeight = 11.sp,
            )
        }
    }
}

/**
 * Rounds only the outer ends of a selected run. A one-cell selection is rounded on all corners,
 * the start cell on its left, the end cell on its right, and inner cells stay square. Rows break
 * at each week, so a range that wraps to the next row has square edges at the break.
 */
private fun rangeShape(cell: TopCalendarCell): Shape {
    val start = cell.selStart
    val end = cell.selEnd
    return when {
        start && end -> RoundedCornerShape(6.dp)
        start -> RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp)
        end -> RoundedCornerShape(topEnd = 6.dp, bottomEnd = 6.dp)
        else -> RectangleShape
    }
}

/**
 * One legend entry: a small rounded swatch, with a primary outline when `selected` is true,
 * followed by its label.
 */
@Composable
private fun TopLegendItem(color: Color, selected: Boolean, label: String) {
    val shape = RoundedCornerShape(2.dp)
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(LEGEND_COLOR_SIZE.dp)
                .clip(shape)
                .background(color)
                .run { if (selected) border(1.dp, AppColors.primary, shape) else this },
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = label,
            color = AppColors.textSecondary,
            fontSize = 11.sp,
        )
    }
}

/**
 * A quick-choice button. `filled` wins over `selected` for both background and text color. The
 * border is primary when selected and otherwise a color from `AppColors.adaptiveColor`.
 */
@Composable
private fun TopQuickItem(label: String, selected: Boolean, filled: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(6.dp)
    val background = when {
        filled -> AppColors.bgInput
        selected -> AppColors.primary.copy(alpha = 0.06f)
        else -> Color.Transparent
    }
    val textColor = when {
        filled -> textPlaceholderColor()
        selected -> AppColors.textPrimary
        else -> AppColors.textSecondary
    }
    val borderColor = if (selected) AppColors.primary else AppColors.adaptiveColor(4293256677L)
    Box(
        modifier = modifier
            .height(36.dp)
            .clip(shape)
            .background(background)
            .border(1.dp, borderColor, shape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = textColor,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

/**
 * `mode` and `startDateKey` are seeded from the view model once by `remember`, so later changes to
 * those view-model values do not reset a choice already made in the open sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopStartSheet(state: TopStartViewModel, days: Int, onClose: () -> Unit) {
    var mode by remember { mutableStateOf(state.getMode()) }
    var startDateKey by remember { mutableStateOf(state.startDate.value) }
    var message by remember { mutableStateOf<String?>(null) }
    // The dismiss callback resets `message` to null, so each new assignment shows a fresh toast.
    ShowToast(message) { message = null }

    val schedule = state.schedule.value
    val serverNow = state.serverTime.longValue
    val activeEnd = TopScheduleUtils.parseMillis(schedule?.active?.endAt)
    // A period counts as active only if its end time parses and lies after the server time. A
    // missing or unparsable end means nothing is active.
    val hasActive = activeEnd != null && activeEnd > serverNow
    // Chaining needs both a running period and a non-empty `chainStartAt`.
    val canChain = hasActive && !schedule?.chainStartAt.isNullOrEmpty()

    // Rebuilt only when one of these keys changes. `today` comes from server time, not the device
    // clock.
    val calendarMonths = remember(schedule, serverNow, mode, startDateKey, days) {
        val today = TopScheduleUtils.formatDate(serverNow)
        val maxDate = TopScheduleUtils.computeLastStartDate(schedule, today)
        val start = TopScheduleUtils.resolveStartMillis(mode, schedule, startDateKey, serverNow)
        // End is exactly `days` × 86,400,000 ms after start. For example, 3 days adds 259,200,000
        // ms. Multiplying by the Long literal keeps the product in Long.
        val endDate = if (start != null && days > 0) start + days * 86_400_000L else null
        val durationStart = if (start != null && endDate != null) TopScheduleUtils.formatDate(start) else ""
        // The end cell is the day holding the last millisecond before the end. A start at midnight
        // of day D with `days` = 2 ends at midnight of D+2, so D+1 is marked as the end.
        val endKeyError = if (endDate != null) {
            TopScheduleUtils.formatDate(endDate - 1)
        } else {
            ""
        }

        // Cell states have a set priority. PAST is final. Otherwise a FREE or BEYOND cell becomes
        // SEL if it overlaps the selected range, else ON if it overlaps the active period, else
        // RES if it overlaps any reservation. Each overlap test is half-open, so a range ending
        // exactly at a cell's midnight does not touch that cell. Past and future are decided by
        // string comparison of the date keys.
        fun cellState(key: String): CellState {
            var state = when {
                key < today -> CellState.PAST
                // A day past the last bookable date still counts as FREE when the selected range
                // reaches into it. The range therefore draws in full instead of being cut at the
                // limit.
                key > maxDate -> {
                    if (start != null && endDate != null) {
                        val cellStart = TopScheduleUtils.parseDateMillis(key)
                        val cellEnd = cellStart + 86_400_000L
                        if (start < cellEnd && cellStart < endDate) CellState.FREE else CellState.BEYOND
                    } else {
                        CellState.BEYOND
                    }
                }
                else -> CellState.FREE
            }
            if ((state == CellState.FREE || state == CellState.BEYOND) && start != null && endDate != null) {
                val cellStart = TopScheduleUtils.parseDateMillis(key)
                val cellEnd = cellStart + 86_400_000L
                if (start < cellEnd && cellStart < endDate) {
                    state = CellState.SEL
                }
            }
            // Uses the active period's whole start-to-end interval, so a running period also
            // colors its remaining future days. Past days were already fixed as PAST.
            if (state == CellState.FREE || state == CellState.BEYOND) {
                val activeStart = TopScheduleUtils.parseMillis(schedule?.active?.startAt)
                val activeEnd = TopScheduleUtils.parseMillis(schedule?.active?.endAt)
                if (activeStart != null && activeEnd != null) {
                    val cellStart = TopScheduleUtils.parseDateMillis(key)
                    val cellEnd = cellStart + 86_400_000L
                    if (activeStart < cellEnd && cellStart < activeEnd) {
                        state = CellState.ON
                    }
                }
            }
            // The first overlapping reservation is enough to mark the day. Reservations with
            // unparsable times are skipped.
            if (state == CellState.FREE || state == CellState.BEYOND) {
                for (reservation in (schedule?.reservations.orEmpty())) {
                    val reservationStart = TopScheduleUtils.parseMillis(reservation.startAt)
                    val reservationEnd = TopScheduleUtils.parseMillis(reservation.endAt)
                    if (reservationStart != null && reservationEnd != null) {
                        val cellStart = TopScheduleUtils.parseDateMillis(key)
                        val cellEnd = cellStart + 86_400_000L
                        if (reservationStart < cellEnd && cellStart < reservationEnd) {
                            state = CellState.RES
                            break
                        }
                    }
                }
            }
            return state
        }

        // Builds months from today's month through the month of the last bookable date, capped at
        // four months.
        val result = mutableListOf<TopCalendarMonth>()
        val todayDate = LocalDate.parse(today)
        var cursor = YearMonth.from(todayDate)
        val last = YearMonth.from(LocalDate.parse(maxDate))
        var isFirst = true
        while (!cursor.isAfter(last) && result.size < 4) {
            val cells = mutableListOf<TopCalendarCell>()
            // The first month starts at the Sunday of the current week
            val firstDay = if (isFirst) maxOf(1, todayDate.dayOfMonth - todayDate.dayOfWeek.value % 7) else 1
            // `dayOfWeek.value % 7` maps Sunday to 0 and Saturday to 6, so columns run Sunday
            // first. For example, a Wednesday the 10th gives 10 − 3 = 7, a Sunday, with no leading
            // blanks. A Tuesday the 2nd gives 2 − 2 = 0, which is clamped to 1; if the 1st is a
            // Monday, one blank cell is added first.
            repeat(cursor.atDay(firstDay).dayOfWeek.value % 7) { cells.add(TopScheduleUtils.emptyCell) }
            for (day in firstDay..cursor.lengthOfMonth()) {
                val key = cursor.atDay(day).toString()
                val state = cellState(key)
                // Start and end flags are set only on SEL cells whose key matches the computed
                // start or end day. A range within one day sets both flags on the same cell.
                val selStart = state == CellState.SEL && key == durationStart
                val selEnd = state == CellState.SEL && key == endKeyError
                // Precedence: the mode-specific start label first, then the day count on the end
                // cell (only when `days` > 1), then the today label.
                val note = when {
                    selStart -> when (mode) {
                        ReservationKind.NOW -> "现在"
                        ReservationKind.CHAIN -> "接上"
                        ReservationKind.DATE -> "开始"
                    }
                    selEnd && days > 1 -> "$days" + "天"
                    key == today -> "今天"
                    else -> ""
                }
                cells.add(TopCalendarCell(key, day, state, key == today, selStart, selEnd, note))
            }
            // Pads the last week with empty cells so `chunked(7)` yields full rows.
            while (cells.size % 7 != 0) cells.add(TopScheduleUtils.emptyCell)
            result.add(
                TopCalendarMonth(
                    title = "${cursor.year}年${cursor.monthValue}月",
                    rows = cells.chunked(7),
                )
            )
            // Only the first month starts mid-month. Every later month begins at day 1.
            cursor = cursor.plusMonths(1)
            isFirst = false
        }
        result
    }

    // Refuses "now" while a period is running and refuses "chain" when chaining is impossible; in
    // both cases only a toast is shown and the mode is kept. Any accepted switch clears
    // `startDateKey`, which drops a previously tapped date.
    fun updateModeMessage(nextMode: ReservationKind) {
        when {
            nextMode == ReservationKind.NOW && hasActive -> {
                message = "置顶中，请选「接在当前置顶后」"
            }
            nextMode == ReservationKind.CHAIN && !canChain -> message = "当前没有在置顶"
            else -> {
                mode = nextMode
                startDateKey = ""
            }
        }
    }

    // Resolved again outside the remembered block because the hints and the confirm button need it
    // on every recomposition.
    val start = TopScheduleUtils.resolveStartMillis(mode, schedule, startDateKey, serverNow)
    val rangeHint = if (mode == ReservationKind.NOW) "现在开始，置顶 $days 天" else TopScheduleUtils.rangeMessage(mode, start, days)
    // An empty conflict text becomes null, so the button check and the error color below can test
    // for null.
    val conflictMsg = TopScheduleUtils.conflictMessage(schedule, start, days, mode).ifEmpty { null }
    val chainStartAt = schedule?.chainStartAt
    // Only in date mode, when the chosen start falls less than a day after the point where the
    // current period ends. The gap is rounded to whole hours: 5,400,000 ms is 1.5 h, which rounds
    // to 2.
    val dateGapHint = if (
        mode == ReservationKind.DATE &&
        start != null &&
        schedule?.chainStartAt != null
    ) {
        val chainMs = TopScheduleUtils.parseMillis(schedule.chainStartAt)
        if (chainMs == null) null else {
            val gap = start - chainMs
            if (gap > 0 && gap < 86_400_000L) {
                val hours = Math.round(gap.toDouble() / 3_600_000.0)
                "上一段 ${TopScheduleUtils.formatDateTime(chainMs)} 结束，中间会空约 $hours 小时；点 ${TopScheduleUtils.formatMonthDay(TopScheduleUtils.formatDate(chainMs))} 可无缝接上"
            } else {
                null
            }
        }
    } else {
        null
    }
    // Secondary line priority: the gap hint first, then chain info in chain mode, otherwise blank.
    // A conflict message replaces this line entirely below.
    val resolvedRange = if (!dateGapHint.isNullOrEmpty()) {
        dateGapHint
    } else if (mode == ReservationKind.CHAIN && !chainStartAt.isNullOrEmpty()) {
        "当前置顶 ${TopScheduleUtils.formatDateTimeOrEmpty(chainStartAt)} 结束，到点自动接上"
    } else {
        ""
    }

    // The sheet takes 58% of the screen height. For example, 800 dp gives 464 dp.
    val sheetHeight = (LocalConfiguration.current.screenHeightDp * 0.58f).dp
    val sheetShape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)
    // Skipping the partial state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    AppModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = AppColors.bgWhite,
    ) {
        CustomBottomSheetScaffold(
            modifier = Modifier.fillMaxWidth().height(sheetHeight),
            title = "选择开始时间",
            onClose = onClose,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TopQuickItem(
                    label = "现在开始",
                    selected = mode == ReservationKind.NOW,
                    filled = false,
                    modifier = Modifier.weight(1f),
                ) { updateModeMessage(ReservationKind.NOW) }
                Spacer(Modifier.width(10.dp))
                TopQuickItem(
                    label = if (canChain) "接上" else "点「接上」可接在当前置顶结束后",
                    selected = mode == ReservationKind.CHAIN,
                    filled = false,
                    modifier = Modifier.weight(1f),
                ) { updateModeMessage(ReservationKind.CHAIN) }
            }

            // Month grids sit inside a horizontally scrollable container with its own bar.
            Box(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 10.dp)
                    .fillMaxWidth(),
            ) {
                horizontalScrollWithBar(modifier = Modifier.fillMaxWidth(), scrollState = rememberScrollState()) {
                    Column(modifier = Modifier.padding(bottom = 10.dp)) {
                        calendarMonths.forEach { month ->
                            Text(
                                text = month.title,
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 4.dp, bottom = 10.dp),
                                color = AppColors.textSecondary,
                                fontSize = indexTextSize(0),
                                fontWeight = FontWeight.SemiBold,
                            )
                            month.rows.forEach { row ->
                                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                                    row.forEach { cell ->
                                        TopDayCell(
                                            cell = cell,
                                            modifier = Modifier.weight(1f),
                                        ) {
                                            // Free or already-selected days switch to date mode
                                            // with that day as the start. Reserved, active and
                                            // beyond-limit days only show a toast. Past days do
                                            // nothing.
                                            when (cell.state) {
                                                CellState.FREE, CellState.SEL -> {
                                                    mode = ReservationKind.DATE
                                                    startDateKey = cell.key
                                                }
                                                CellState.RES -> message = "该天已有其他用户预约置顶"
                                                CellState.ON -> message = "该天有在置顶中的任务"
                                                CellState.BEYOND -> message = "最晚预约时间不可超过1个月"
                                                else -> Unit
                                            }
                                        }
                                    }
                                }
                                Spacer(Modifier.height(4.dp))
                            }
                            Spacer(Modifier.height(12.dp))
                        }
                    }
                }
            }

            // Legend swatches for the active, selected and reserved colors, each drawn with the
            // selected outline.
            Row(
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TopLegendItem(AppColors.urgentContainer, true, "置顶中")
                TopLegendItem(AppColors.primary.copy(alpha = 0.16f), true, "所选")
                TopLegendItem(AppColors.bgInput, true, "已预约")
            }

            Text(
                text = rangeHint,
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, top = 14.dp)
                    .padding(bottom = 6.dp),
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = conflictMsg ?: resolvedRange,
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 14.dp),
                color = if (!conflictMsg.isNullOrEmpty()) AppColors.error else AppColors.textSecondary,
                fontSize = 13.sp,
            )

            // Enabled only with a positive day count, no conflict and a resolvable start.
            // `submitAdvanced` receives the current mode and date key, closes the sheet on success
            // and sends error text to the toast.
            TopSheetPrimaryButton(
                text = if (days > 0) {
                    "置顶 $days 天"
                } else {
                    "置顶确定"
                },
                enabled = days > 0 && conflictMsg == null && start != null,
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp)
                    .padding(bottom = 12.dp, top = 6.dp),
                onClick = {
                    state.submitAdvanced(mode, startDateKey, onSuccess = onClose) { message = it }
                },
            )
            // Fixed gap below the button, before the inset spacer.
            Spacer(Modifier.height(96.dp))
            SheetInsetSpacer(bottomInset = 12.dp)
        }
    }
}
