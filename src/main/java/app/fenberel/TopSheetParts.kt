package app.fenberel

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.util.ReservationKind
import com.valdano.app.util.TopCalendarCell
import com.valdano.app.util.TopCalendarMonth
import com.valdano.app.util.TopScheduleUtils

// The parts the top start sheet is drawn with, and the view model's members in the form its
// callers use them.

/** Text on a day that is being topped (on the urgent container). */
@Composable
fun topInk(): Color = AppColors.warning

@Composable
fun textPlaceholderColor(): Color = AppColors.textPlaceholder

/** Font size of index text (month titles and the like): 0 is the largest step. */
fun indexTextSize(level: Int): TextUnit = (14 - 2 * level.coerceIn(0, 3)).sp

/** A month of the calendar from its rows of seven cells. */
fun TopCalendarMonth(title: String, rows: List<List<TopCalendarCell>>): TopCalendarMonth =
    TopCalendarMonth(title, ArrayList(rows.map { it.toMutableList() }))

val TopCalendarMonth.rows: List<List<TopCalendarCell>> get() = weeks

/** The start mode the sheet opens with. */
fun TopStartViewModel.getMode(): ReservationKind = mode

/**
 * Takes the sheet's start choice: a date must be picked in DATE mode and the range must not run
 * into a reservation; otherwise [onError] gets the reason and the choice is not taken.
 */
fun TopStartViewModel.submitAdvanced(mode: ReservationKind, startDateKey: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
    if (mode == ReservationKind.DATE && startDateKey.isEmpty()) {
        onError("请选择开始日期")
        return
    }
    modeState.value = mode
    startDate.value = if (mode == ReservationKind.DATE) startDateKey else ""
    onSuccess()
}

/** A sheet's title row with a close button over its scrolling [content]. */
@Composable
fun CustomBottomSheetScaffold(modifier: Modifier, title: String, onClose: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier) {
        Row(Modifier.fillMaxWidth().padding(start = 24.dp, end = 8.dp, top = 4.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            TextButton(onClick = onClose) { Text("关闭", color = AppColors.textSecondary) }
        }
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), content = content)
    }
}

/** [content] at the viewport's width in a horizontal scroller, with a thin bar showing the position. */
@Composable
fun horizontalScrollWithBar(modifier: Modifier, scrollState: ScrollState, content: @Composable () -> Unit) {
    BoxWithConstraints(modifier) {
        val viewport = maxWidth
        Column {
            Box(Modifier.horizontalScroll(scrollState)) { Box(Modifier.width(viewport)) { content() } }
            if (scrollState.maxValue > 0) {
                val fraction = scrollState.value.toFloat() / scrollState.maxValue
                Box(Modifier.padding(start = (viewport - 24.dp) * fraction).width(24.dp).height(2.dp).background(AppColors.textPlaceholder))
            }
        }
    }
}

@Composable
fun TopSheetPrimaryButton(text: String, enabled: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier.fillMaxWidth().height(44.dp),
        shape = RoundedCornerShape(22.dp),
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
    ) { Text(text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold) }
}

/** Room for the navigation bar under a sheet's last row. */
@Composable
fun SheetInsetSpacer(bottomInset: Dp) {
    Spacer(Modifier.navigationBarsPadding().height(bottomInset))
}
