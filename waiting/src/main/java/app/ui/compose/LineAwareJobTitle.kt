/*
 * Lays out a job title as two rows inside a `BoxWithConstraints`: the first row holds whatever
 * fits on the first line at full width, and the second row holds the rest, sharing its width with
 * the label and "new" tags. Widths come from `TextMeasurer` in pixels, so the tag width reserved
 * here must match what `JobTagRenderer.TitleTags` actually draws. A remainder that is too long for
 * the space left is shortened with an ellipsis by a binary search over prefix lengths. The class
 * is built per layout with its inputs and called through its `invoke` operator on the scope.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class LineAwareJobTitle(
    private val density: Density,
    private val textMeasurer: TextMeasurer,
    private val text: String,
    private val textStyle: TextStyle,
    private val maxLines: Int,
    private val label: String?,
    private val showNew: Boolean,
    private val bold: Boolean,
    private val fontFamily: String,
    private val textColor: Long
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
            val maxWidth = constraints.maxWidth
            // Estimates, in pixels, the space the tags take in the second row: each tag's text
            // width plus its padding, plus 6 dp gaps. With both tags, two gaps are counted; with
            // none, one 6 dp gap is still reserved.
            val titleWithTagWidth = run {
                var width = 0
                label?.let { primaryLabel ->
                    width += measureWidth(textMeasurer, TextStyle(fontSize = 11.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.SemiBold), primaryLabel) + with(density) { (if (bold) 12.dp else 10.dp).roundToPx() }
                }
                if (showNew) {
                    width += measureWidth(textMeasurer, TextStyle(fontSize = 11.sp, fontWeight = FontWeight.SemiBold), "新") + with(density) { 10.dp.roundToPx() }
                }
                val fairGap = with(density) { 6.dp.roundToPx() }
                // Gaps between the tags, plus one gap before them
                val tagCount = (label?.let { 1 } ?: 0) + if (showNew) 1 else 0
                val gapTotal = (tagCount - 1).coerceAtLeast(0) * fairGap
                width + gapTotal + fairGap
            }
            // Pixels left for the title text beside the tags; clamped so very wide tags leave zero
            // rather than a negative width.
            val allowedSecondWidth = (maxWidth - titleWithTagWidth).coerceAtLeast(0)

            val firstLineLayout = textMeasurer.measure(
                text = text,
                style = textStyle,
                maxLines = maxLines,
                constraints = Constraints(maxWidth = maxWidth)
            )
            // A title that fits on one line gets split point 0, so all of it goes to the second
            // row next to the tags and may be ellipsized there.
            val splitPoint = if ((firstLineLayout.lineCount.coerceAtLeast(1)) > 1) {
                // `visibleEnd = true` stops before trailing whitespace, so the first row ends on a
                // visible character.
                firstLineLayout.getLineEnd(0, true)
            } else {
                0
            }
            val firstPart = if (splitPoint > 0) text.substring(0, splitPoint).trimEnd() else ""
            val remaining = if (splitPoint > 0) text.substring(splitPoint).trimStart() else text

            val allowed = allowedSecondWidth
            // When nothing is left over, or the tags use all the width, the second row shows the
            // tags only.
            val secondText = if (remaining.isNotEmpty() && allowed > 0) {
                if (measureWidth(textMeasurer, textStyle, remaining) <= allowed) {
                    remaining
                } else if (measureWidth(textMeasurer, textStyle, "…") <= allowed) {
                    // Binary search for the longest prefix that still fits with an ellipsis
                    var low = 0
                    var high = remaining.length
                    var best = "…"
                    while (low <= high) {
                        val mid = (low + high) / 2
                        val candidate = remaining.take(mid).trimEnd() + "…"
                        if (measureWidth(textMeasurer, textStyle, candidate) <= allowed) {
                            best = candidate
                            low = mid + 1
                        } else {
                            high = mid - 1
                        }
                    }
                    best
                } else {
                    ""
                }
            } else {
                ""
            }

            // Both rows use a 22 dp minimum height so the tag row keeps its height even when it
            // has no title text.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                firstPart.takeIf { it.isNotEmpty() }?.let { part ->
                    Text(
                        text = JobTagRenderer.highlightTitle(textColor, part, fontFamily),
                        modifier = Modifier.heightIn(min = 22.dp),
                        maxLines = 1,
                        style = textStyle
                    )
                }
                Row(
                    modifier = Modifier.heightIn(min = 22.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    secondText.takeIf { it.isNotEmpty() }?.let { second ->
                        Text(
                            text = JobTagRenderer.highlightTitle(textColor, second, fontFamily),
                            maxLines = 1,
                            style = textStyle
                        )
                    }
                    JobTagRenderer.TitleTags(label, bold, showNew)
                }
            }
    }

    companion object {
        /**
         * Width in pixels of the value laid out on a single line with no width limit, so a long
         * string reports its full natural width.
         */
        fun measureWidth(textMeasurer: TextMeasurer, style: TextStyle, value: String): Int {
            return textMeasurer.measure(text = value, style = style, maxLines = 1).size.width
        }
    }
}
