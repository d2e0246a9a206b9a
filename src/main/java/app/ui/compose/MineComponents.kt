/*
 * Draws the seeker tool icons from stroke path strings rather than from image resources. Each
 * MineIconRes entry pairs a path on a 24-unit square with a tile colour. SeekerQuickTile chooses
 * the tile or the bare layout and hands the glyph to MineToolGlyph. MineToolGlyph parses each
 * string once and scales it to whatever size its modifier gives the canvas.
 */
@file:JvmName("MineScreenComponents")

package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Icons of the job seeker's tools on the mine page: a stroke glyph (24-unit path data) and its tile colour. */
enum class MineIconRes(val glyph: String, val tileColor: Color) {
    /**
     * Each glyph must parse as SVG path data, because MineToolGlyph hands it to PathParser
     * unchecked; its coordinates are in the 24-unit space that the canvas is scaled to.
     */
    ONLINE_RESUME("M14 3H6v18h12V7zM14 3v4h4M9 13h6M9 17h6", Color(0xFF159C99)),
    ATTACHMENT_RESUME("M20 11l-8 8a5 5 0 0 1 -7 -7l8.5 -8.5a3.5 3.5 0 0 1 5 5L10 17a2 2 0 0 1 -3 -3l7.5 -7.5", Color(0xFF4A90E2)),
    APPLICATION_RECORD("M21 3L10 14M21 3l-7 18-4-7-7-4z", Color(0xFFFA8C16)),
    FAVORITE("M12 3l2.7 5.6 6.1.9-4.4 4.3 1 6.1L12 17l-5.4 2.9 1-6.1L3.2 9.5l6.1-.9z", Color(0xFFF5A623)),
    JOB_EXPECTATION("M3 12a9 9 0 1 0 18 0a9 9 0 1 0 -18 0zM8 12a4 4 0 1 0 8 0a4 4 0 1 0 -8 0z", Color(0xFFEF6C57)),
    SEEKING_STATUS("M21 12h-4l-3 8L10 4l-3 8H3", Color(0xFF26A69A)),
    TARGET_LOCATION("M12 21s-7-6-7-11a7 7 0 0 1 14 0c0 5-7 11-7 11zM9.5 10a2.5 2.5 0 1 0 5 0a2.5 2.5 0 1 0 -5 0z", Color(0xFF1677FF)),
    BROWSE_HISTORY("M3 12a9 9 0 1 0 18 0a9 9 0 1 0 -18 0zM12 7v5l3 2", Color(0xFF7E57C2)),
    INTERVIEW_INVITE("M4 5h16v15H4zM4 10h16M8 3v4M16 3v4", Color(0xFF52C41A)),
    JOB_FAIR("M5 21V4M5 4h13l-2 4 2 4H5", Color(0xFFE5471A)),
    JOB_ALERT("M6 8a6 6 0 0 1 12 0v5l2 3H4l2-3zM10 20a2 2 0 0 0 4 0", Color(0xFF722ED1)),
}

/**
 * A seeker tool icon: on its 44dp coloured tile in white, or, when [bareQuickIcons], bare at 28dp
 * in [seekerQuickTileIconTint].
 */
@JvmName("SeekerQuickTile_jA1GFJw")
@Composable
fun SeekerQuickTile(
    icon: MineIconRes,
    modifier: Modifier = Modifier,
    bareQuickIcons: Boolean = false,
    seekerQuickTileIconTint: Color = Color.White,
    tileColor: Color = icon.tileColor,
) {
    // Only the tile form gets a background, so tileColor has no effect in the bare form.
    val box = if (bareQuickIcons) modifier.size(28.dp) else modifier.size(44.dp).background(tileColor, RoundedCornerShape(12.dp))
    Box(box, contentAlignment = Alignment.Center) {
        // The glyph is 22dp in both forms: it leaves 11dp on each side of a 44dp tile and 3dp
        // inside the bare 28dp box; on a tile it is white whatever seekerQuickTileIconTint says.
        MineToolGlyph(icon.glyph, if (bareQuickIcons) seekerQuickTileIconTint else Color.White, 1.8f, Modifier.size(22.dp))
    }
}

/** Strokes [glyph], SVG path data on a 24-unit square, in [color] with line width [strokeWidth] (in those units). */
@JvmName("MineToolGlyph_8V94_ZQ")
@Composable
fun MineToolGlyph(
    glyph: String,
    color: Color,
    strokeWidth: Float = 1.8f,
    modifier: Modifier = Modifier,
    description: String? = null,
) {
    // Keyed on glyph, so the string is parsed again only when it changes, not on every
    // recomposition.
    val path = remember(glyph) { PathParser().parsePathString(glyph).toPath() }
    val described = if (description != null) modifier.semantics { contentDescription = description } else modifier
    Canvas(described) {
        // For example, a 66px canvas gives a unit of 2.75, so the 24-unit path fills all 66px;
        // using minDimension keeps a non-square canvas from stretching the glyph.
        val unit = size.minDimension / 24f
        scale(unit, unit, pivot = Offset.Zero) {
            // The stroke is drawn inside the scale, so a width of 1.8 units becomes about 5px at
            // unit 2.75 and grows with the icon.
            drawPath(path, color, style = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round))
        }
    }
}
