package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeProjectItem
import com.valdano.app.util.FormatUtils
import app.ui.theme.AppColors

// MARK: - Project Experience Card (timeline)

@Composable
private fun ProjectExperienceCard(resume: Resume) {
    // Null or empty projects skip the whole card, so no titled section appears with nothing under
    // it.
    val projects = resume.projects?.takeIf { it.isNotEmpty() } ?: return
    SectionCard("项目经历") {
        Column {
            // Only the final project passes true to showTimelineItem.
            projects.forEachIndexed { idx, proj ->
                showTimelineItem(idx == projects.lastIndex) {
                    ProjectItemContent(proj)
                }
            }
        }
    }
}

// MARK: - Salary & Intent Card

@Composable
private fun SalaryIntentCard(resume: Resume) {
    val salary = FormatUtils.formatSalary(resume.expectedSalaryMin, resume.expectedSalaryMax)
    val position = resume.expectedPositionText?.takeIf { it.isNotEmpty() }
    // An empty list gives null and hides the row; otherwise the names are joined, e.g. ["A", "B"]
    // becomes "A、B".
    val region = resume.expectedRegionDisplayNames.takeIf { it.isNotEmpty() }?.joinToString("、")
    val residence = resume.residence?.takeIf { it.isNotEmpty() }

    // Modifier order matters: the outer padding is the card's margin, the shadow comes before the
    // clip so it stays visible, and the inner padding insets the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .shadow(1.dp, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.bgWhite)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The row is bottom-aligned and "/月" gets 3dp of bottom padding, so the small unit sits
        // near the baseline of the 28sp figure rather than at its top.
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(text = salary, fontSize = 28.sp, fontWeight = FontWeight.Bold, color = AppColors.salaryColor)
            Spacer(modifier = Modifier.width(2.dp))
            Text("/月", fontSize = 12.sp, color = AppColors.textSecondary, modifier = Modifier.padding(bottom = 3.dp))
        }
        if (position != null) IntentRow("期望职位", position)
        if (region != null) IntentRow("期望地区", region)
        if (residence != null) IntentRow("现居住地", residence)
    }
}

// MARK: - Section Card

@Composable
private fun SectionCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .shadow(1.dp, shape)
            .clip(shape)
            .background(AppColors.bgWhite)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
        }
        content()
    }
}

// MARK: - Project Item Content

@Composable
private fun ProjectItemContent(projExp: ResumeProjectItem) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            projExp.projectName ?: "", 
            fontSize = 16.sp, 
            fontWeight = FontWeight.SemiBold, 
            color = Color.White,
            modifier = Modifier
                .background(AppColors.primary, RoundedCornerShape(4.dp))
                .padding(horizontal = 8.dp, vertical = 2.dp)
        )
        if (projExp.projectRole != null) {
            Text(
                text = projExp.projectRole,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF1394D5),
                modifier = Modifier
                    .background(Color(0xFF1394D5).copy(alpha = 0.12f), RoundedCornerShape(4.dp))
                    .border(1.dp, Color(0xFF1394D5).copy(alpha = 0.3f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 1.dp)
            )
        }
    }
    // With no value, ProjectItemRow shows the text alone in the primary style, not as a label.
    if (projExp.dateRangeText != null) ProjectItemRow(projExp.dateRangeText)
    // A null department shows only the company name, in the same single-text style.
    if (projExp.companyName != null) ProjectItemRow(projExp.companyName, projExp.department)
    
    if (projExp.performance != null) ProjectItemRow("项目绩效", projExp.performance)
    if (projExp.projectTechStack != null) ProjectItemRow("技能", projExp.projectTechStack)
    
    if (projExp.projectDescription != null) {
        val descStr = projExp.projectDescription
        // The description sits under its label and has no line limit, unlike the two-line values
        // in ProjectItemRow.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("项目描述", fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.width(60.dp))
            Text(descStr, fontSize = 14.sp, color = AppColors.textPrimary, modifier = Modifier.fillMaxWidth())
        }
    }
    if (projExp.responsibilities != null) {
        val respStr = projExp.responsibilities
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("职责描述", fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.width(60.dp))
            Text(respStr, fontSize = 14.sp, color = AppColors.textPrimary, modifier = Modifier.fillMaxWidth())
        }
    }
}

// MARK: - Project Item Row

@Composable
private fun ProjectItemRow(label: String, value: String? = null) {
    // A null value draws the label by itself as body text instead of a label-value pair.
    if (value != null) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.defaultMinSize(minWidth = 60.dp))
            // weight(1f) gives the value all remaining width, so the label keeps at least 60dp and
            // long values wrap to two lines, then end in an ellipsis.
            Text(value, fontSize = 14.sp, color = AppColors.textPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        }
    } else {
        Text(label, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = AppColors.textPrimary)
    }
}
