/*
 * Builds the attachment section's body as a composable lambda that the caller runs inside a
 * Column. For a saved resume, each entry in the shared attachments list gets a row with an icon,
 * its filename and a delete button. That button passes the item to the pending-deletion state
 * rather than editing the list. The upload card is always shown, reflecting isUploading, and its
 * click handler is built from the picker launcher, isNew and the toast state.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.ColumnScope
import app.ui.compose.ResumeAttachmentAction
import app.ui.theme.AppColors
import com.valdano.app.data.model.ResumeAttachmentItem

// Section card content: existing attachments (only for saved resumes) and the upload card.
internal fun AttachmentSectionContent(
    isNew: Boolean,
    pickFileLauncher: androidx.activity.result.ActivityResultLauncher<*>,
    attachments: MutableState<List<ResumeAttachmentItem>>,
    attachmentPendingDeletion: MutableState<ResumeAttachmentItem?>,
    isUploading: MutableState<Boolean>,
    toast: MutableState<String?>,
): @Composable ColumnScope.() -> Unit = {
    if (!isNew) {
        // Reading attachments.value here makes the rows recompose when the list is replaced; an
        // empty list draws no rows.
        attachments.value.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Outlined.Description,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.textSecondary,
                )
                Spacer(modifier = Modifier.width(10.dp))
                // A null filename falls back to a fixed label, and weight(1f) gives the name
                // whatever width the icon and button leave, cut to one ellipsized line.
                Text(
                    text = item.filename ?: "附件简历",
                    modifier = Modifier.weight(1f),
                    color = AppColors.textPrimary,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The delete callback is remembered per item, so it is rebuilt only when that item
                // changes, and it targets the pending-deletion state, not the list.
                TextButton(
                    onClick = remember(item) { AttachmentDeleteAction(10, item, attachmentPendingDeletion) },
                    content = deleteAttachmentButtonContent,
                )
            }
        }
    }

    showAttachmentCard(
        isUploading = isUploading.value,
        onClick = remember(isNew, pickFileLauncher) {
            ResumeAttachmentAction(
                startMode = 3,
                launchPicker = pickFileLauncher,
                isNew = isNew,
                toast = toast,
            )
        },
    )
}
