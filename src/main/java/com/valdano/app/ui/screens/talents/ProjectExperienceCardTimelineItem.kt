/*
 * Renders one project-experience entry from the ResumeProjectItem held at construction. A header
 * row pairs the project name with its date period, and the description follows only when it has
 * non-blank text. The layout matches the education timeline item.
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
import com.valdano.app.data.model.ResumeProjectItem

private class ProjectExperienceCardTimelineItem(
    private val project: ResumeProjectItem
) {
    @Composable
    operator fun invoke(timelineScope: ColumnScope) {
        val pr = project
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Text(
                pr.projectName ?: "未填写项目名称",
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.textPrimary,
                modifier = Modifier.weight(1f, fill = false)
            )
            // The third argument is true when endDate is null or blank (for example "" or "  ")
            // and false for any non-blank end date. The education item always passes false here.
            showPeriodText(pr.startDate, pr.endDate, pr.endDate?.isBlank() ?: true)
        }
        // isBlank treats whitespace-only descriptions like missing ones, so no empty text block is
        // emitted below the header.
        pr.description?.takeIf { !it.isBlank() }?.let {
            Text(it, fontSize = 13.sp, color = AppColors.textSecondary, lineHeight = 19.sp)
        }
    }
}
