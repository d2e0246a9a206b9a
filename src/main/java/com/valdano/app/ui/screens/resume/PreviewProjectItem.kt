/*
 * Renders one project entry in a caller's Column: the name, the date range, and then the
 * description only when it is non-empty.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.ResumeProjectItem
import app.ui.theme.AppColors

@Composable
internal fun ColumnScope.PreviewProjectItem(project: ResumeProjectItem) {
    Text(
        text = project.projectName ?: "",
        color = AppColors.textPrimary,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
    // Passes true as the last flag, as the work entry does; education and training entries pass
    // false.
    PreviewDateRange(project.startDate, project.endDate, true)
    project.description?.takeIf { it.isNotEmpty() }?.let { desc ->
        Text(text = desc, color = AppColors.textSecondary, fontSize = 13.sp, lineHeight = 19.sp)
    }
}
