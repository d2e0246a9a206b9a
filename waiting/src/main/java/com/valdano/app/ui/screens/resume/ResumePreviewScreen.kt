package com.valdano.app.ui.screens.resume

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui.compose.AttachmentOpenRequest
import attachments.canPreviewInternally
import attachments.downloadAttachment
import attachments.openWithExternalApp
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.ResumeAttachmentItem
import com.valdano.app.data.model.ResumeDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

private data class ResumeTopEntryStatus(
    val isTop: Boolean = false,
)

/**
 * Runs the three requests concurrently. A resume or attachment failure propagates and cancels the
 * others; top-entry failures only hide the entry.
 */
private suspend fun loaded(resumeId: Int) = coroutineScope {
    val resumeRequest = async {
        APIClient.get<ResumeDetail>("/resumes/$resumeId")
    }
    val attachmentRequest = async { fetchResumeAttachments(resumeId) }
    val resumeTopEntryRequest = async {
        // A failed package request counts as no packages.
        val packages = runCatching {
            APIClient.get<List<ResumeTopEntryPackage>>("/resume-top/packages")
        }.getOrDefault(emptyList())
        val topStatus = runCatching {
            APIClient.get<ResumeTopEntryStatus>(
                "/resume-top/status",
                mapOf("resumeId" to resumeId.toString()),
            )
        }.getOrNull()
        // The top entry is shown when packages exist or the resume is already on top
        packages.isNotEmpty() || topStatus?.isTop == true
    }
    Triple(resumeRequest.await(), attachmentRequest.await(), resumeTopEntryRequest.await())
}

suspend fun openAttachment(
    attachment: ResumeAttachmentItem,
    context: Context,
    url: String,
    filename: String,
    mimeType: String,
    openingAttachmentId: MutableState<Int?>,
    toast: MutableState<String?>,
    internalPreview: MutableState<AttachmentOpenRequest?>,
) {
    // Marks this attachment busy through download and open, then clears it.
    openingAttachmentId.value = attachment.id
    // Downloads off the main thread; null means it failed.
    val file = withContext(Dispatchers.IO) { downloadAttachment(context, filename, url) }
    when {
        file == null -> toast.value = "附件下载失败"
        canPreviewInternally(mimeType) -> {
            internalPreview.value = AttachmentOpenRequest(file, filename, mimeType)
        }
        // The toast appears only when no installed app accepts the file.
        !openWithExternalApp(context, mimeType, file) -> toast.value = "未安装支持该文件类型的应用"
    }
    openingAttachmentId.value = null
}
