/*
 * Holds a job-card tag's label and tone string, and draws the label as a small single-line rounded
 * chip.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

data class RenderJobTag(val label: String, val tone: String)

/** 职位卡片上的一个标签：浅灰底、次要文字色的小块。 */
@Composable
fun renderJobTag(item: RenderJobTag) {
    Text(
        item.label,
        modifier = Modifier.background(AppColors.bgInput, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
        color = AppColors.textSecondary,
        fontSize = 12.sp,
        maxLines = 1,
    )
}
