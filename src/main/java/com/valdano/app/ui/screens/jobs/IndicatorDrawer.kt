/*
 * Draws a small rounded bar centered along the bottom edge of the draw area when visible, sized in
 * dp so it scales with density.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Both kinds draw the same tab indicator.
class IndicatorDrawer(
    val kind: Int,
    val color: Color,
    val visible: Boolean
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        if (!visible) return
        val color = color
        val w = with(drawScope) { 20.dp.toPx() }
        val h = with(drawScope) { 3.dp.toPx() }
        // Centers the bar horizontally: on a 100px-wide area at density 1, the bar is 20px wide,
        // so x is (100 - 20) / 2 = 40.
        val x = (drawScope.size.width - w) / 2f
        val y = drawScope.size.height - h
        // A corner radius of half the bar's height gives it fully rounded ends.
        drawScope.drawRoundRect(
            color = color,
            topLeft = Offset(x, y),
            size = Size(w, h),
            cornerRadius = CornerRadius(h / 2f)
        )
    }
}
