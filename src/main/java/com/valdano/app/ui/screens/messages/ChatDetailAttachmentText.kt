/*
 * Shows a resume attachment's label as 16sp primary-colored text inside a row, built from the
 * attachment's filename and its generated flag.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.ResumeAttachmentItem

@Composable
private fun RowScope.ChatDetailAttachmentText(attachment: ResumeAttachmentItem) {
    Text(
        text = buildString {
            // A null filename falls back to a fixed label, and generated attachments get an extra
            // suffix.
            append(attachment.filename ?: "简历附件")
            if (attachment.isGenerated) append("（系统生成）")
        },
        color = AppColors.textPrimary,
        fontSize = 16.sp,
    )
}
