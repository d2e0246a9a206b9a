/*
 * Draws the pull-to-refresh indicator arc. While refreshing, it draws a fixed quarter arc spun by
 * an external rotation state. Otherwise, it draws an arc whose sweep follows how far the user has
 * pulled. Both cases share one stroke and the arc helper.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.valdano.app.ui.screens.talents

import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp

class RefreshArcDrawer(
    val rotating: Boolean,
    val arcColor: Color,
    val refreshState: PullToRefreshState,
    val rotationState: State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val stroke = Stroke(width = with(scope) { 2.dp.toPx() })
        if (rotating) {
            val rotation = rotationState.value
            // Spinning quarter arc while refreshing, rotated around the canvas center
            scope.rotate(rotation) {
                drawRefreshArc(startAngle = -90f, sweepAngle = 90f, stroke = stroke)
            }
            // Returning here keeps the pull-distance arc from being drawn over the spinning one.
            return
        }
        // Arc grows with the pull distance, up to three quarters of a circle
        scope.drawRefreshArc(
            startAngle = -90f,
            sweepAngle = 270f * refreshState.distanceFraction.coerceIn(0f, 1f),
            stroke = stroke
        )
    }

    /**
     * Both branches start at -90 degrees, the top of the circle. For example, a distanceFraction
     * of 0.5 gives a 135 degree sweep, and any overscroll past 1 is held at 270.
     */
    private fun DrawScope.drawRefreshArc(
        startAngle: Float,
        sweepAngle: Float,
        stroke: Stroke
    ) {
        drawArc(
            color = arcColor,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            style = stroke
        )
    }
}
