/*
 * Renders one education entry inside a caller's Column: the school name, an optional subtitle of
 * major and degree, then the date range through PreviewDateRange. Null or empty fields are either
 * skipped or shown as empty text.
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
import com.valdano.app.data.model.EducationItem
import app.ui.theme.AppColors
import com.valdano.app.util.DateFormatUtils

@Composable
internal fun ColumnScope.PreviewEducationItem(edu: EducationItem) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, fill = false) lets a long school name wrap within the row, while a short one
        // keeps its natural width.
        Text(
            text = edu.school ?: "",
            color = AppColors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.weight(1f, fill = false),
        )
    }

    // Null or empty parts are dropped before joining, so major "Math" with no degree gives "Math"
    // with no separator. Two degree codes get fixed labels here, and every other code goes to
    // DateFormatUtils.degreeLabel.
    val subtitle = listOfNotNull(
        edu.major?.takeIf { it.isNotEmpty() },
        edu.degree?.takeIf { it.isNotEmpty() }?.let { d ->
            when (d) {
                "junior" -> "初中"
                "vocational" -> "中专"
                else -> DateFormatUtils.degreeLabel(d)
            }
        },
    ).joinToString(" · ")
    if (subtitle.isNotEmpty()) {
        Text(
            text = subtitle,
            color = AppColors.brandText,
            fontSize = 13.sp,
        )
    }
    PreviewDateRange(edu.startDate, edu.endDate, false)
}
