/*
 * Paints one of two decorations over the whole draw area in the given color: kind 0 fills a
 * downward-pointing triangle, and any other kind draws a thin line along the bottom edge.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class VipDecorationDrawer(
    private val color: Color,
    private val kind: Int,
) : (DrawScope) -> Any? {
    override fun invoke(drawScope: DrawScope): Any = when (kind) {
        0 -> {
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(drawScope.size.width, 0f)
                // The apex sits at bottom centre; a 20x10 area gives corners (0,0) and (20,0) with
                // the apex at (10,10).
                lineTo(drawScope.size.width / 2f, drawScope.size.height)
                close()
            }
            drawScope.drawPath(
                path = path,
                color = color
            )
        }

        else -> {
            // The stroke is centred on its line, so it is drawn lineHeight above the bottom; at
            // density 2 this is 1px, covering y from h-1.5 to h-0.5.
            val lineHeight = with(drawScope) { 0.5.dp.toPx() }
            drawScope.drawLine(
                color = color,
                start = Offset(0f, drawScope.size.height - lineHeight),
                end = Offset(drawScope.size.width, drawScope.size.height - lineHeight),
                strokeWidth = lineHeight
            )
        }
    }
}
