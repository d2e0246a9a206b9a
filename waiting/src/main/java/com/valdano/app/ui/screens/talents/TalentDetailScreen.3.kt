package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.api.TalentUnfitStatus
import com.valdano.app.data.model.EducationItem
import com.valdano.app.data.model.Resume

@Composable
private fun EducationCard(resume: Resume) {
    // A null or empty list returns before SectionCard, so no empty card is drawn.
    val educationList = resume.educations?.takeIf { it.isNotEmpty() } ?: return
    SectionCard(title = "教育经历") {
        Column {
            educationList.forEachIndexed { index, education ->
                showTimelineItem(isLast = index == educationList.lastIndex) {
                    Column {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = education.school ?: "-",
                                color = AppColors.textPrimary,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The spacer sits inside the check, so an absent tag leaves no gap.
                            if (!education.degree.isNullOrEmpty()) {
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(education.degree, color = AppColors.textTertiary, fontSize = 11.sp)
                            }
                            if (!education.enrollmentChannel.isNullOrEmpty()) {
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(education.enrollmentChannel, color = AppColors.textTertiary, fontSize = 11.sp)
                            }
                        }

                        Text(
                            text = educationLine(education) ?: "",
                            color = AppColors.textSecondary,
                            fontSize = 11.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }
}

private fun educationLine(education: EducationItem): String? {
    val parts = listOfNotNull(
        education.major?.takeIf { it.isNotEmpty() },
        educationPeriod(education)?.takeIf { it.isNotEmpty() }
    )
    // Null when both major and period are missing, which the caller renders as an empty line.
    return parts.takeIf { it.isNotEmpty() }?.joinToString(" · ")
}

/**
 * With only one date present, that date is shown alone, without " - ". With neither, the result is
 * null.
 */
private fun educationPeriod(education: EducationItem): String? = listOfNotNull(
    education.startDate?.takeIf { it.isNotEmpty() }?.let { it.formatYearMonth() },
    education.endDate?.takeIf { it.isNotEmpty() }?.let { it.formatYearMonth() }
).takeIf { it.isNotEmpty() }?.joinToString(" - ")

@Composable
private fun PeriodText(startDate: String?, endDate: String?, isCurrent: Boolean) {
    val start = startDate.formatYearMonth()
    // isCurrent overrides any endDate that is present.
    val end = if (isCurrent) "至今" else endDate.formatYearMonth()
    // The period is hidden only when both ends are empty. With one end missing, the result is e.g.
    // "yyyy.MM - " with a dangling dash.
    if (start.isEmpty() && end.isEmpty()) return
    Text(text = "$start - $end", color = AppColors.textTertiary, fontSize = 11.sp)
}

@Composable
private fun IntentRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Text(
            text = label,
            color = AppColors.textTertiary,
            fontSize = 14.sp,
            modifier = Modifier.width(70.dp)
        )
        // weight(1f) takes the width left after the fixed 70dp label.
        Text(
            text = value,
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun Timestamp(label: String, value: String?) {
    Text(
        text = "$label ${value.orEmpty().formatIsoDate()}",
        color = AppColors.textTertiary,
        fontSize = 11.sp
    )
}

/**
 * Turns "yyyy-MM-ddTHH:mm..." into "MM/dd HH:mm", dropping the year. A date with no "T" part keeps
 * a trailing space. Text that doesn't split into three dash parts is returned unchanged.
 */
private fun String.formatIsoDate(): String {
    val text = takeIf { it.isNotEmpty() } ?: return ""
    val parts = text.split("T")
    val date = parts[0].split("-")
    if (date.size != 3) return text
    val time = parts.getOrNull(1)?.take(5).orEmpty()
    return "${date[1]}/${date[2]} $time"
}

// "yyyy-MM..." becomes "yyyy.MM"; anything else is returned as is, null as empty
private fun String?.formatYearMonth(): String = this?.split("-")?.takeIf { it.size >= 2 }?.let {
    "${it[0]}.${it[1]}"
} ?: this.orEmpty()
