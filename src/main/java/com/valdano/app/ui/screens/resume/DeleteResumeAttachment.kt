/*
 * Deletes an attachment on the server, then removes it from the local list and sets a toast
 * message.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.ResumeAttachmentItem

suspend fun deleteResumeAttachment(
    resumeId: Int?,
    attachment: ResumeAttachmentItem,
    attachments: MutableState<List<ResumeAttachmentItem>>,
    toast: MutableState<String?>,
) {
    try {
        APIClient.delete("/resumes/${resumeId}/attachments/${attachment.id}")
        // Reached only if the delete call did not throw, so a failed request keeps the item
        // listed.
        attachments.value = attachments.value.filterNot { it.id == attachment.id }
        toast.value = "删除成功"
    } catch (e: Exception) {
        toast.value = "删除失败，请重试"
    }
}
