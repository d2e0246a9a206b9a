/*
 * Renders one training entry in a caller's Column in a fixed order: course, organization, date
 * range, then description.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.ResumeTrainingItem
import app.ui.theme.AppColors

@Composable
internal fun ColumnScope.PreviewTrainingItem(training: ResumeTrainingItem) {
    // A null course still renders as an empty text line rather than being dropped.
    Text(
        text = training.course ?: "",
        color = AppColors.textPrimary,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
    // Organization and description are each skipped when null or empty, so a bare record shows
    // only the course and its dates.
    training.organization?.takeIf { it.isNotEmpty() }?.let {
        Text(text = it, color = AppColors.brandText, fontSize = 13.sp)
    }
    PreviewDateRange(training.startDate, training.endDate, false)
    training.description?.takeIf { it.isNotEmpty() }?.let {
        Text(text = it, color = AppColors.textSecondary, fontSize = 13.sp, lineHeight = 19.sp)
    }
}
