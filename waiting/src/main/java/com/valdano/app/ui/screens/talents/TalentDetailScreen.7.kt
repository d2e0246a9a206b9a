package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.Resume
import app.ui.theme.AppColors

@Composable
private fun TrainingExperienceCard(resume: Resume) {
    // Null and empty lists both hide the whole card.
    val items = resume.trainings ?: emptyList()
    if (items.isEmpty()) {
        return
    }
    SectionCard(title = "培训经历") {
        Column {
            items.forEachIndexed { index, item ->
                TimelineItem(isLast = index == items.lastIndex) {
                    // 培训名称 + 培训机构 · 证书名称
                    Text(item.trainTitle, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                    // Null or empty org and cert are dropped, so a single value shows with no " ·
                    // ".
                    val orgCert = listOfNotNull(
                        item.trainOrg?.takeIf { it.isNotEmpty() },
                        item.certName?.takeIf { it.isNotEmpty() }
                    ).joinToString(" · ")
                    if (orgCert.isNotEmpty()) {
                        Text(orgCert, fontSize = 13.sp, color = AppColors.textSecondary)
                    }
                    // A missing end drops the " - ", so a start date alone shows as just that
                    // date.
                    val dateRange = listOfNotNull(item.startedAt, item.endedAt).joinToString(" - ")
                    if (dateRange.isNotEmpty()) {
                        Text(dateRange, fontSize = 13.sp, color = AppColors.textTertiary)
                    }
                    val attachments = item.attachments ?: emptyList()
                    if (attachments.isNotEmpty()) {
                        // With the column's 4dp spacing on both sides of this spacer and the row's
                        // 4dp top padding, the attachment row sits 16dp below the line above.
                        Spacer(Modifier.height(4.dp))
                        Row(
                            modifier = Modifier.padding(top = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(Icons.Filled.AttachFile, contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.accent)
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = "证明文件 (${attachments.size})",
                                fontSize = 12.sp,
                                color = AppColors.accent
                            )
                        }
                    }
                }
            }
        }
    }
}

// Timeline row: a ringed dot with a connector line down to the next item, then the content.
@Composable
private fun TimelineItem(isLast: Boolean, content: @Composable ColumnScope.() -> Unit) {
    // IntrinsicSize.Min fixes the row height to its content's height, so fillMaxHeight and weight
    // in the left column can stretch the connector line down to the bottom of this item.
    Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        Column(
            modifier = Modifier.width(12.dp).fillMaxHeight().padding(top = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Three circles drawn in order give a ringed dot: the 12dp primary disc, a 10dp white
            // disc leaving a 1dp outer ring, then an 8dp primary core with a 1dp white gap.
            Box(modifier = Modifier.size(12.dp), contentAlignment = Alignment.Center) {
                val dotColor = AppColors.primary
                Box(Modifier.size(12.dp).clip(CircleShape).background(dotColor))
                Box(Modifier.size(10.dp).clip(CircleShape).background(AppColors.bgWhite))
                Box(Modifier.size(8.dp).clip(CircleShape).background(dotColor))
            }
            // The last item gets no connector, so the timeline ends at its dot.
            if (!isLast) {
                Box(
                    Modifier
                        .width(2.dp)
                        .weight(1f)
                        .padding(top = 2.dp)
                        .background(AppColors.adaptiveColor(0xFFE8E8E8))
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f).padding(bottom = if (isLast) 0.dp else 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            content()
        }
    }
}
