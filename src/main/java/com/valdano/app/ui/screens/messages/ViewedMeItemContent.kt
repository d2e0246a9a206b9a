/*
 * Renders one "viewed me" entry through showInteractPerson, with a caption chosen by viewType.
 * Recruiters' clicks open the viewer's resume; other users can click only when a job id resolves.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.valdano.app.data.model.ViewedMeItem

@Composable
internal fun ViewedMeItemContent(
    item: ViewedMeItem,
    isRecruiter: Boolean,
    context: Context,
    onViewedJobClick: (Int) -> Unit,
    onResumeClick: (ViewedMeItem) -> Unit
) {
    // Uses a positive jobId first, then a positive targetId if targetType or viewType is "job".
    // For example, jobId 0, targetId 12 and viewType "job" give 12. Recruiters always get null.
    val jobId: Int? = if (isRecruiter) null
    else (item.jobId?.takeIf { it > 0 } ?: item.targetId?.takeIf { it > 0 && (item.targetType == "job" || item.viewType == "job") })
    val safeViewerNickname = sanitizeNickname(item.viewerNickname)
    val displayText = when (item.viewType) {
        "resume" -> "浏览了你的简历"
        "job" -> if (!item.targetTitle.isNullOrBlank()) "浏览了你的职位「${item.targetTitle}」" else "浏览了你的职位"
        else -> "浏览了你的主页"
    }
    showInteractPerson(
        nickname = safeViewerNickname,
        avatar = item.viewerAvatar,
        userId = item.viewerUserId ?: item.id,
        displayText = displayText,
        time = item.createdAt,
        onClick = if (isRecruiter) remember(item, onResumeClick, context) {
            { onResumeClick(item) }
        } else remember(item, jobId, onViewedJobClick, context) {
            { if (jobId != null) onViewedJobClick(jobId) }
        },
        clickable = if (isRecruiter) true else jobId != null
    )
}
