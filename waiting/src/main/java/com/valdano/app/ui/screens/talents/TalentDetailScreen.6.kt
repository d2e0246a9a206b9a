package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.ActivityStatusPresentation
import com.valdano.app.data.model.Resume
import app.ui.theme.AppColors

/**
 * Highlight wins over self description; a blank value counts as absent, and if both are missing
 * the card is not shown at all.
 */
@Composable
private fun SelfDescriptionCard(resume: Resume) {
    // 优先高光点，其次自我描述
    val text = resume.highlight?.takeUnless { it.isNullOrBlank() }
        ?: resume.selfDescription?.takeUnless { it.isNullOrBlank() }
        ?: return
    SectionCard(title = "个人优势") {
        Text(
            text = text,
            color = AppColors.textSecondary,
            fontSize = 14.sp,
            lineHeight = 22.sp,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SkillsCard(resume: Resume) {
    // Splits on both the ASCII comma and the full-width comma, then drops empty entries, so
    // "Kotlin， Java,," gives ["Kotlin", "Java"].
    val skills = resume.skills?.split(",", "，")?.map { it.trim() }?.filter { it.isNotEmpty() }
        ?: emptyList()
    // No card when no skill survives the cleanup.
    if (skills.isEmpty()) return
    SectionCard(title = "技能") {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            skills.forEach { s ->
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(AppColors.adaptiveColor(0xFFEEF2FF))
                        .padding(horizontal = 10.dp, vertical = 3.dp),
                ) {
                    Text(
                        text = s,
                        color = AppColors.adaptiveColor(0xFF4F46E5),
                        fontSize = 10.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Composable
private fun StatusRow(resume: Resume) {
    // A server-provided activityStatus takes precedence. Otherwise a non-blank activeTag is shown
    // as a dot with text; only the exact text "在线" gets the online tone, and anything else is
    // "recent".
    val activity = resume.activityStatus ?: resume.activeTag?.takeUnless { it.isBlank() }?.let {
        ActivityStatusPresentation(
            text = it,
            tone = if (it == "在线") "online" else "recent",
            style = "dot_text",
        )
    }
    val activityText = activity?.text.orEmpty()
    // A null status falls through to else and stays null. Unknown codes are shown as they are, and
    // an empty string hides the label.
    val seekingText = when (val s = resume.seekingStatus) {
        "fresh_graduate" -> "应届生"
        "student" -> "在校学生"
        "employed_closed" -> "在职-暂不考虑"
        "employed_open" -> "在职-考虑机会"
        "employed_soon" -> "在职-月内到岗"
        "unemployed_ready" -> "离职-随时到岗"
        "" -> null
        else -> s
    }
    // Nothing is rendered when there is neither activity text nor a seeking label.
    if (activityText.isEmpty() && seekingText == null) return

    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        if (activityText.isNotEmpty()) {
            // Only the "pill" style gets a tinted background and side padding; other styles sit
            // flush on a transparent background.
            val isPill = activity?.style == "pill"
            val bg = if (isPill) AppColors.adaptiveColor(0xFFF0F9EB) else Color.Transparent
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(bg)
                    .padding(horizontal = if (isPill) 7.dp else 0.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot appears only for "dot_text". A "recent" tone is grey, and any other tone
                // uses the online colours.
                if (activity?.style == "dot_text") {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(if (activity.tone == "recent") AppColors.textSecondary else AppColors.onlineDot),
                    )
                }
                Text(
                    text = activityText,
                    color = if (activity?.tone == "recent") AppColors.textSecondary else AppColors.onlineText,
                    fontSize = 10.sp,
                )
            }
        }
        if (seekingText != null) {
            Text(text = seekingText, color = AppColors.brandText, fontSize = 11.sp)
        }
    }
}

@Composable
private fun SectionCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(16.dp),
    ) {
        Text(
            text = title,
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(12.dp))
        // Content is laid out in the card's Column, below the title and a 12dp gap.
        content()
    }
}
