/*
 * Supplies default values and new objects for the job screens, one per kind. Each call evaluates
 * its branch again, so kinds 3, 4 and 5, and every kind from 7 up, build a new object each time. A
 * caller that needs one shared instance must keep the first one.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

// Default values and factories for the job screens; kind selects which one runs.
class JobScreenDefaults(@JvmField val kind: Int) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    0 -> null
    1 -> Unit
    2 -> Unit
    3 -> mutableStateOf("")
    4 -> mutableStateOf(false)
    // SupervisorJob keeps one failing child from cancelling the others. Main.immediate runs work
    // at once when the caller is already on the main thread.
    5 -> kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main.immediate)
    6 -> Unit
    // Draws three centered horizontal strokes in a 24 by 24 viewport, 16, 10 and 4 units long at y
    // 6, 12 and 18, with no fill.
    7 -> ImageVector.Builder("JobFilterLines", 24.dp, 24.dp, 24f, 24f).addPath(pathData = addPathNodes("M4 6h16M7 12h10M10 18h4"), fill = null, stroke = SolidColor(Color.Black), strokeLineWidth = 2.2f, strokeLineCap = StrokeCap.Round).build()
    8 -> JobScreenActions(6)
    else -> {
  // Any kind outside 0 to 8, negatives included, lands here and returns this nine-entry map.
  mapOf(
  "nearby_jobs" to discoveryIcon("nearby", "M20 10c0 5-8 12-8 12S4 15 4 10a8 8 0 1 1 16 0Z", circlePath(10f, 2.5f)),
    "recommended_jobs" to discoveryIcon("star", "M12 2.8l2.8 5.7l6.2 0.9l-4.5 4.4l1.1 6.2l-5.6 -2.9L6.4 20l1.1 -6.2L3 9.4l6.2 -0.9L12 2.8Z"),
    "latest_jobs" to discoveryIcon("clock", circlePath(12f, 9f), "M12 7v5l3.5 2"),
    "parttime_jobs" to discoveryIcon("timer", "M9 2h6M12 2v3M18.4 6.6l1.4 -1.4", circlePath(13f, 8f), "M12 9v4l3 2"),
    "special_topics" to discoveryIcon("bookmark", "M7 3h10a2 2 0 0 1 2 2v16l-7 -4l-7 4V5a2 2 0 0 1 2 -2Z"),
    "job_fairs" to discoveryIcon("calendar", roundedRectPath(3f, 5f, 18f, 16f, 2f), "M8 3v4M16 3v4M3 10h18M8 14h0.01M12 14h0.01M16 14h0.01M8 18h0.01M12 18h0.01"),
    "gig_market" to discoveryIcon("goods", "M5 8h14l1 13H4L5 8Z", "M9 10V7a3 3 0 0 1 6 0v3"),
    "all_jobs" to discoveryIcon("grid", roundedRectPath(4f, 4f, 6.5f, 6.5f, 1.5f), roundedRectPath(13.5f, 4f, 6.5f, 6.5f, 1.5f), roundedRectPath(4f, 13.5f, 6.5f, 6.5f, 1.5f), roundedRectPath(13.5f, 13.5f, 6.5f, 6.5f, 1.5f)),
    "job_category" to discoveryIcon("briefcase", roundedRectPath(3.5f, 7.5f, 17f, 12f, 2f), "M9 7.5V6a1.5 1.5 0 0 1 1.5 -1.5h3A1.5 1.5 0 0 1 15 6v1.5", "M3.5 12.5h17", "M10.5 12.5v2h3v-2"),
  )
    }
  }
}
