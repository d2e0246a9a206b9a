/*
 * Object holding text composables for the pilot pages, exposed to Java as static methods through
 * @JvmStatic. PilotBoostInsight keys a remembered state and a LaunchedEffect on jobId, lets
 * BoostInsightLoader fill that state, and draws nothing until counts arrive.
 */
package app.paywall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** Figures of the pilot pages. */
object NumberUtils {
    @JvmStatic
    @Composable
    fun NumberText(text: String) {
        // Always 20 sp, bold, in the primary text colour.
        Text(text, color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }

    /** [text] in [size] sp and [color]. */
    @JvmStatic
    @JvmName("ShowNumberText")
    @Composable
    fun ShowNumberText(text: String, size: Float, color: Color) {
        // size is a raw Float converted with .sp, so 14f gives 14 sp.
        Text(text, color = color, fontSize = size.sp, fontWeight = FontWeight.SemiBold)
    }

    /** The job's views over the insight window against similar jobs, once loaded; nothing before. */
    @JvmStatic
    @Composable
    fun PilotBoostInsight(jobId: Int) {
        // Keyed on jobId, so a new job starts again from null instead of showing the previous
        // job's counts.
        val insight = remember(jobId) { mutableStateOf<BoostInsightCounts?>(null) }
        // A jobId change restarts the effect and cancels the earlier load.
        LaunchedEffect(jobId) { BoostInsightLoader(jobId, insight).load() }
        // Nothing is drawn while the counts are still null.
        val counts = insight.value ?: return
        PmCard(Modifier.fillMaxWidth()) {
            Column {
                PmTitleRow("近${counts.windowDays}天职位表现")
                // Each piece is paired with a span or null: the four figures get emphasisSpan, and
                // the connecting words stay plain.
                Text(
                    styledText(
                        "浏览 " to null, "${counts.views}" to emphasisSpan, " 次，同类职位平均 " to null,
                        "${counts.peerAvgViews}" to emphasisSpan, " 次；投递 " to null, "${counts.applies}" to emphasisSpan,
                        " 次，电话 " to null, "${counts.callClicks}" to emphasisSpan, " 次" to null,
                    ),
                    fontSize = 13.sp,
                )
            }
        }
    }
}
