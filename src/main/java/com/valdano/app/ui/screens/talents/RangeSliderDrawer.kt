/*
 * Draws a horizontal two-thumb range slider onto a Compose canvas and is used as a draw lambda.
 * The track spans the width minus padding on each side. A highlighted segment joins the two
 * thumbs. Each thumb is drawn as a shadow, a fill and an outline.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class RangeSliderDrawer(
    val minValue: Int,
    val maxValue: Int,
    val trackColor: Color,
    val thumbColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // The same 12 dp padding is also the thumb radius, so a thumb at either end of the track
        // stays inside the canvas.
        val padding = with(scope) { 12.dp.toPx() }
        val left = padding
        val right = scope.size.width - padding
        val top = scope.size.height / 2f
        val bottom = scope.size.height / 2f
        val trackWidth = scope.size.width - padding * 2

        // Values from 16 to 60 are mapped onto the track
        val minX = left + ((minValue - 16) / 44f) * trackWidth
        // For example, maxValue 38 gives (38 - 16) / 44 = 0.5, the middle of the track. Values
        // outside 16..60 are not clamped and land past the track ends.
        val maxX = left + ((maxValue - 16) / 44f) * trackWidth

        scope.drawLine(
            color = trackColor,
            start = Offset(left, top),
            end = Offset(right, bottom),
            strokeWidth = with(scope) { 3.dp.toPx() }
        )
        scope.drawLine(
            color = AppColors.Primary,
            start = Offset(minX, top),
            end = Offset(maxX, bottom),
            strokeWidth = with(scope) { 3.dp.toPx() }
        )

        listOf(minX, maxX).forEach { x ->
            scope.drawCircle(
                color = Color(0x24000000),
                radius = with(scope) { 14.dp.toPx() },
                center = Offset(x, top)
            )
            scope.drawCircle(
                color = thumbColor,
                radius = padding,
                center = Offset(x, top)
            )
            scope.drawCircle(
                color = AppColors.Primary,
                radius = padding,
                center = Offset(x, top),
                style = Stroke(width = with(scope) { 2.dp.toPx() })
            )
        }
    }
}
