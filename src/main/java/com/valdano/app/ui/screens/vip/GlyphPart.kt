/*
 * Immutable holder for one glyph piece: a path string, a color and a stroke that is null by
 * default.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.ui.graphics.Color

internal class GlyphPart(
    private val path: String,
    private val color: Color,
    private val stroke: Float? = null,
) {
    fun getPath(): String = path
    fun getColor(): Color = color
    fun getStroke(): Float? = stroke
}
