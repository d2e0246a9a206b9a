/*
 * Draws a circular progress indicator into a DrawScope. It draws a full translucent white ring
 * first, then, only for a positive percent, a round-capped arc that starts at the top and runs
 * clockwise over it.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * 进度圆环：半透白色底环 + 进度弧。
 */
class ProgressRingDrawer(
        val progressPercent: Int,
        val progressColor: Long,
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        val scope = target as DrawScope
        with(scope) {
            // The stroke scales with the canvas at 4/60 of the shorter side, so a 120 px square
            // gets an 8 px stroke. Both arcs are inset by that width on every side, so they trace
            // the same circle.
            val strokeWidth = scope.size.minDimension / 60f * 4f
            // 背景圆环（白色半透）
            drawArc(
                color = Color.White.copy(alpha = 0.24f),
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = Offset(strokeWidth, strokeWidth),
                size = Size(scope.size.width - strokeWidth * 2, scope.size.height - strokeWidth * 2),
                style = Stroke(width = strokeWidth),
            )
            // 前景进度弧；-90° = 正上，sweepAngle = 进度 * 360 / 100
            val pct = progressPercent
            // Zero or a negative percent skips the arc entirely; a value of 25 sweeps 360 * 25 /
            // 100 = 90 degrees.
            if (pct > 0) {
                drawArc(
                    color = Color(progressColor.toULong()),
                    startAngle = -90f,
                    sweepAngle = 360f * pct / 100f,
                    useCenter = false,
                    topLeft = Offset(strokeWidth, strokeWidth),
                    size = Size(scope.size.width - strokeWidth * 2, scope.size.height - strokeWidth * 2),
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
                )
            }
        }
        return Unit
    }
}
