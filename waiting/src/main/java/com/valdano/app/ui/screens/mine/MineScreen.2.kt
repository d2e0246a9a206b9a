package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.CapFontScale
import components.SeekerQuickTile
import helpers.ModifierHelpers
import app.ui.theme.AppColors

private val MinePad: Dp = 0.dp

@Composable
private fun MineToolsCard(
    title: String,
    list: List<MineMenuItem>,
    secondary: Boolean,
    recruiter: Boolean,
    onItemClick: (MineMenuItem) -> Unit,
) {
    // An empty list renders nothing at all, not even the title.
    if (list.isEmpty()) return
    val cornerRadius = if (secondary) 16.dp else 20.dp
    val titleColor = minePlainInk()
    val baseMod = Modifier.fillMaxWidth()
    val brandHeaderTop = AppColors.brandHeaderTop
    val withBg = if (recruiter) {
        baseMod.drawBehind {
            drawRect(Brush.verticalGradient(listOf(brandHeaderTop, Color.Transparent), 0f, size.height))
        }
    } else {
        baseMod
    }
    Column(
        modifier = applyMineCardStyle(withBg, color = AppColors.bgWhite).padding(top = 18.dp, bottom = if (secondary) 14.dp else 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            title,
            modifier = Modifier.padding(horizontal = MinePad, vertical = 0.dp),
            color = AppColors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 21.sp
        )
        // The title-to-grid gap is 4dp less than the row gap: 12dp when secondary, 16dp otherwise.
        Spacer(Modifier.height(cornerRadius - 4.dp))
        // Four items per row. The gap between rows equals the corner radius: 16dp when secondary,
        // 20dp otherwise.
        list.chunked(4).forEachIndexed { rowIndex, rowItems ->
            if (rowIndex > 0) Spacer(Modifier.height(cornerRadius))

            Row(
                Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { item ->
                    val action = remember(onItemClick, item) {
                        { onItemClick(item) }
                    }
                    Column(
                        Modifier
                            .weight(1f)
                            .clickable(onClick = action),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val iconSeeker = item.seekerIcon
                        val iconRecruiter = item.recruiterIcon
                        // A seeker icon takes precedence over a recruiter icon. With neither, only
                        // the spacer and title show.
                        if (iconSeeker != null) {
                            SeekerQuickTile(
                                icon = iconSeeker,
                                bareQuickIcons = secondary,
                                seekerQuickTileIconTint = titleColor,
                            )
                        } else if (iconRecruiter != null) {
                            // The 22dp icon sits in a bare 28dp box when secondary, or on a 44dp
                            // coloured tile otherwise. On the tile it is tinted white.
                            val iconSize = if (secondary) Modifier.size(28.dp)
                            else ModifierHelpers.tileBackground(12, Modifier.size(44.dp), item.tileColor)
                            Box(iconSize, contentAlignment = Alignment.Center) {
                                val tint = if (secondary) titleColor else Color.White
                                RecruiterToolIconView(
                                    iconRecruiter,
                                    tint,
                                    Modifier.size(22.dp)
                                )
                            }
                        }
                        Spacer(Modifier.height(6.dp))
                        CapFontScale(1.15f) {
                            // With unbounded width, no soft wrap and one line, a long title can
                            // extend past its quarter-width column instead of wrapping.
                            Text(
                                item.title,
                                modifier = Modifier.wrapContentWidth(unbounded = true),
                                fontSize = 13.sp,
                                lineHeight = 18.sp,
                                color = if (secondary) ModifierHelpers.secondaryInk() else ModifierHelpers.primaryInk(),
                                softWrap = false,
                                maxLines = 1,
                            )
                        }
                    }
                }
                // Pads a short last row with weighted spacers so its items keep the same quarter
                // width as full rows. For example, 6 items give rows of 4 and 2, and the second
                // row gets 2 spacers.
                repeat(4 - rowItems.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun MiniProgramCheckmarkIcon(modifier: Modifier = Modifier) {
    Canvas(
        modifier = modifier, onDraw = remember<DrawScope.() -> Unit> {
            {
                val path = Path().apply {
                    // Points are fractions of the canvas. On 100×100 the path runs (20,52) →
                    // (42,72) → (80,30), with a 12px stroke.
                    moveTo(size.width * 0.2f, size.height * 0.52f)
                    lineTo(size.width * 0.42f, size.height * 0.72f)
                    lineTo(size.width * 0.8f, size.height * 0.3f)
                }
                drawPath(
                    path,
                    Color.White,
                    style = Stroke(width = size.minDimension * 0.12f, cap = StrokeCap.Round)
                )
            }
        }
    )
}

@Composable
private fun MiniProgramConsultantPersonIcon(
    modifier: Modifier = Modifier,
    tint: Color = AppColors.personIconTint,
) {
    // Keyed on tint so a new colour rebuilds the drawing lambda.
    val painterBody = remember<DrawScope.() -> Unit>(tint) {
        {
            val w = size.width
            // On a 100×100 canvas the head spans y 12–52. The arc's oval spans y 60–120, and
            // sweeping clockwise from 180° draws only its upper half, so the shoulders fill y
            // 60–90.
            val h = size.height
            // Head
            drawCircle(tint, radius = w * 0.2f, center = Offset(w / 2f, h * 0.32f))
            // Shoulders
            drawArc(
                tint,
                startAngle = 180f,
                sweepAngle = 180f,
                useCenter = true,
                topLeft = Offset(w * 0.18f, h * 0.6f),
                size = Size(w * 0.64f, h * 0.6f)
            )
        }
    }
    Canvas(modifier = modifier, onDraw = painterBody)
}
