/*
 * Draws a thin circle in the given color and, over it, a quarter arc in the theme's primary color,
 * rotated about the center by the angle held in the state, forming a spinning ring.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class ProgressRingDrawer(
    val color: Color,
    val progress: State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val color = color
        val progress = progress
        val strokePx = with(drawScope) { 2.dp.toPx() }
        drawScope.drawCircle(
            color = color,
            style = Stroke(width = strokePx)
        )
        // Before rotation, the arc starts at -90 degrees, which is the top, and spans 90 degrees.
        val start = -90f
        val sweep = 90f
        val center = drawScope.center
        val canvasSize = drawScope.drawContext.size
        // Saving here and restoring in finally keeps the rotation from leaking into later drawing,
        // and the saved size is put back as well.
        drawScope.drawContext.canvas.save()
        try {
            // The state holds the current rotation angle of the arc.
            drawScope.drawContext.transform.rotate(progress.value, center)
            drawScope.drawArc(
                color = AppColors.primary,
                startAngle = start,
                sweepAngle = sweep,
                useCenter = false,
                style = Stroke(width = strokePx)
            )
        } finally {
            drawScope.drawContext.canvas.restore()
            drawScope.drawContext.size = canvasSize
        }
    }
}
