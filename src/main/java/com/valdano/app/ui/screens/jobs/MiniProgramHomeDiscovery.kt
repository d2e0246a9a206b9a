/*
 * Draws the top of the home screen: a magnifier icon drawn on a Canvas, a search box that only
 * reports a tap, and a grid of entries five per row. The grid sends each click to one of two
 * callbacks by entry type. The grid fills its last row with spacers so every entry keeps a fifth
 * of the width.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.MiniProgramHomeEntry

/** 放大镜图标：圆圈加斜柄，[size] 见方，用 [tint] 描边。 */
@Composable
@JvmName("HomeSearchGlassIcon_1jbw_BE")
fun HomeSearchGlassIcon(size: Dp, tint: Color) {
    Canvas(Modifier.size(size)) {
        // All sizes come from the smaller side. At 16dp, the stroke is about 1.78, the radius 5.12
        // and the center about 6.9 on both axes, so the ring with its stroke stays inside the
        // top-left corner.
        val stroke = this.size.minDimension / 9f
        val radius = this.size.minDimension * 0.32f
        val center = Offset(radius + stroke, radius + stroke)
        drawCircle(tint, radius, center, style = Stroke(stroke))
        val end = this.size.minDimension - stroke
        // The handle starts at 0.7 of the radius along the diagonal, which is about the ring's
        // edge (0.7 × √2 ≈ 0.99). It ends one stroke short of the bottom-right corner, about 14.2
        // at 16dp.
        drawLine(tint, Offset(center.x + radius * 0.7f, center.y + radius * 0.7f), Offset(end, end), stroke)
    }
}

/** 首页顶部的搜索框（只是入口）：点一下去搜索页。 */
@Composable
fun HomeCompactSearch(hint: String, onClick: () -> Unit) {
    // The outer padding comes before the background, so it is a margin outside the rounded box.
    // The inner padding comes after clickable, so the whole box takes the tap.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .background(AppColors.bgWhite, RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HomeSearchGlassIcon(16.dp, AppColors.textTertiary)
        Spacer(Modifier.width(8.dp))
        // The hint is kept to one line, so a long hint does not grow the bar.
        Text(hint, color = AppColors.textTertiary, fontSize = 14.sp, maxLines = 1)
    }
}

/**
 * 金刚区：入口宫格，每行五个。职位分类入口（type job_category，带 categoryId）交给 [onCategoryClick]，
 * 其余入口交给 [onEntryClick]。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HomeDiscoveryGrid(
    items: List<MiniProgramHomeEntry>,
    onEntryClick: (MiniProgramHomeEntry) -> Unit,
    onCategoryClick: (MiniProgramHomeEntry) -> Unit,
) {
    // With maxItemsInEachRow 5, seven entries make a full row and a row of two. The filler after
    // the loop adds (5 − 7 % 5) % 5 = 3 spacers to that row.
    FlowRow(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        maxItemsInEachRow = 5,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // An entry goes to onCategoryClick only when its type is "job_category" and it has a
        // categoryId. A category entry without an id goes to onEntryClick.
        items.forEach { entry ->
            val onClick = { if (entry.type == "job_category" && entry.categoryId != null) onCategoryClick(entry) else onEntryClick(entry) }
            // Each entry and each filler spacer take weight 1f, so a full row splits its width in
            // five.
            Column(
                Modifier.weight(1f).clickable(onClick = onClick).padding(vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The circle shows the title's first character; an empty title leaves it blank.
                Box(Modifier.size(36.dp).background(AppColors.brandContainer, CircleShape), contentAlignment = Alignment.Center) {
                    Text(entry.title.take(1), color = AppColors.brandTextColor, fontSize = 15.sp)
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    entry.title, color = AppColors.textPrimary, fontSize = 12.sp, maxLines = 1,
                    overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center,
                )
            }
        }
        // 最后一行补齐空位，入口宽度不随个数变
        repeat((5 - items.size % 5) % 5) { Spacer(Modifier.weight(1f)) }
    }
}
