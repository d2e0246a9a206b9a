/*
 * Renders one work entry in a caller's Column: company name, optional position, date range and
 * optional description. It uses the same header row layout as the education entry.
 */
package com.valdano.app.ui.screens.resume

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
import com.valdano.app.data.model.WorkExperienceItem
import app.ui.theme.AppColors

@Composable
internal fun ColumnScope.PreviewWorkItem(exp: WorkExperienceItem) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null company name shows as empty text. weight(1f, fill = false) lets a long name wrap
        // inside the row instead of overflowing, while a short one keeps its natural width.
        Text(
            text = exp.companyName ?: "",
            color = AppColors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.weight(1f, fill = false),
        )
    }
    exp.position?.takeIf { it.isNotEmpty() }?.let {
        Text(text = it, color = AppColors.textSecondary, fontSize = 13.sp)
    }
    // Passes true as the last flag, matching project entries; education and training pass false.
    PreviewDateRange(exp.startDate, exp.endDate, true)
    exp.description?.takeIf { it.isNotEmpty() }?.let { desc ->
        Text(text = desc, color = AppColors.textSecondary, fontSize = 13.sp, lineHeight = 19.sp)
    }
}
