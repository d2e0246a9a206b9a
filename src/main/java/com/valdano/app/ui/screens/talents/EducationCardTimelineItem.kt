/*
 * Renders one education entry from the EducationItem held at construction: a header row with the
 * school name and its period, then an optional secondary line built from major and degree. The
 * composable is called like a function with the enclosing column scope. It reads no other state,
 * so recomposition depends only on that item's fields.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.EducationItem
import com.valdano.app.util.DateFormatUtils

private class EducationCardTimelineItem(
    private val edu: EducationItem
) {
    @Composable
    operator fun invoke(timelineScope: ColumnScope) {
        val e = edu
        // SpaceBetween pushes the period text to the trailing edge. The name's weight with fill =
        // false lets a long school name shrink into the leftover width instead of displacing the
        // period.
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Text(
                e.school ?: "未知学校",
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.textPrimary,
                modifier = Modifier.weight(1f, fill = false)
            )
            showPeriodText(e.startDate, e.endDate, false)
        }
        // Empty strings are mapped to null so listOfNotNull drops them. For example, major "CS"
        // with an empty degree yields just "CS". When both are empty the joined text is empty, and
        // takeIf suppresses the Text entirely.
        listOfNotNull(e.major?.ifEmpty { null }, e.degree?.ifEmpty { null }?.let { DateFormatUtils.format(it) })
            .joinToString(" · ")
            .takeIf { it.isNotEmpty() }
            ?.let { Text(it, fontSize = 13.sp, color = AppColors.textSecondary) }
    }
}
