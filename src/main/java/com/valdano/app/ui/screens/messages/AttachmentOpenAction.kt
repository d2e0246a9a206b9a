/*
 * Opens a chat attachment after checking its URL and the UI's busy flag. Names with a PDF or
 * office extension are downloaded on the IO dispatcher through fetchAttachment. The file is then
 * shown in-app when AttachmentIntents accepts its MIME type, or handed to an external app
 * otherwise. Every other name goes straight to ui.openUrl. The loading flag is raised before the
 * download coroutine starts and lowered after its outcome is reported through ui.showMessage.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import com.valdano.app.data.api.AppEnv
import app.ui.compose.AttachmentIntents
import app.ui.compose.AttachmentOpenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opens a chat attachment: document files are downloaded and then shown in-app
 * or handed to an external app; other files are opened by URL.
 */
internal class AttachmentOpenAction(
    private val ui: ChatDetailUiState,
    private val scope: CoroutineScope,
    private val context: Context
) : (String, String) -> Unit {
    override fun invoke(fileUrl: String, filename: String) {
        // A blank URL means nothing was uploaded yet, so no resolution or download is attempted.
        if (fileUrl.isBlank()) { ui.showMessage("对方尚未上传附件"); return }
        // While another operation holds the busy flag, the tap is dropped silently, with no
        // message.
        if (ui.isBusy) return
        val absolute = AppEnv.resolveUrl(fileUrl)
        // A URL that AppEnv cannot resolve is reported as a download failure.
        if (absolute == null) { ui.showMessage("下载失败"); return }

        val documentExtensions = setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx")
        // The extension is the text after the last dot, lowercased, so "Plan.DOCX" gives "docx". A
        // name with no dot gives "" and is opened by URL.
        val extension = filename.substringAfterLast('.', "").lowercase()
        if (extension !in documentExtensions) { ui.openUrl(absolute); return }
        ui.setLoading(true)
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                fetchAttachment(context, absolute, filename)
            }
            when (result) {
                is ChatAttachmentDownloadResult.Success -> {
                    val mime = when (filename.substringAfterLast('.', "").lowercase()) {
                        "pdf" -> "application/pdf"
                        "doc" -> "application/msword"
                        "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                        "xls" -> "application/vnd.ms-excel"
                        "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                        "ppt" -> "application/vnd.ms-powerpoint"
                        "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                        "png" -> "image/png"
                        "jpg" -> "image/jpeg"
                        "jpeg" -> "image/jpeg"
                        "gif" -> "image/gif"
                        "webp" -> "image/webp"
                        "bmp" -> "image/bmp"
                        else -> "image/*"
                    }
                    if (AttachmentIntents.isInAppViewable(mime)) {
                        ui.openAttachment(AttachmentOpenRequest(result.file, filename, mime))
                        // Clears any earlier message once the in-app viewer has the file.
                        ui.showMessage(null)
                    } else {
                        // Null clears the message after a successful hand-off; false means no
                        // installed app took the MIME type.
                        ui.showMessage(
                            if (AttachmentIntents.openWithExternalApp(context, mime, result.file)) null
                            else "未安装支持该文件类型的应用"
                        )
                    }
                }
                is ChatAttachmentDownloadResult.HttpFailure -> ui.showMessage("下载失败")
                ChatAttachmentDownloadResult.NetworkFailure -> ui.showMessage("网络异常")
            }
            // Runs after each result branch, so the loading flag drops whichever outcome was
            // shown.
            ui.setLoading(false)
        }
    }
}
