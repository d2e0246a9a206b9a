/*
 * Immutable holder for an icon tile with two colors and an ordered list of GlyphPart pieces, read
 * through getters.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.ui.graphics.Color

internal class MallIcon(
    private val tileFrom: Color,
    private val tileTo: Color,
    private val parts: List<GlyphPart>,
) {
    fun getTileFrom(): Color = tileFrom
    fun getTileTo(): Color = tileTo
    fun getParts(): List<GlyphPart> = parts
}
