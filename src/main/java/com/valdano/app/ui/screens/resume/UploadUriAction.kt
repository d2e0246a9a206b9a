/*
 * Uploads the file behind a Uri as an attachment of resume rid. It reads the bytes, rejects
 * oversized files, resolves a MIME type and filename, posts them, and appends the returned item to
 * attachments. isUploading is true throughout, and toast carries the outcome.
 */
package com.valdano.app.ui.screens.resume

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.ResumeAttachmentItem
import kotlinx.coroutines.CoroutineScope

/**
 * 简历附件上传动作：读取本地文件（不超过 10MB），上传到指定简历并追加到附件列表。
 */
class UploadUriAction(
    private val context: Context,
    private val uri: Uri,
    private val rid: Int,
    private val isUploading: MutableState<Boolean>,
    private val toast: MutableState<String?>,
    private val attachments: MutableState<List<ResumeAttachmentItem>>,
) : SuspendAction {
    override suspend fun invoke(scope: CoroutineScope) {
        isUploading.value = true
        try {
            val bytes: ByteArray
            val mimeType: String
            val filename: String
            val contentResolver = context.contentResolver
            // The whole file is read into memory before the size check. Each early return resets
            // isUploading itself because it skips the reset at the end.
            bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: run {
                toast.value = "无法读取文件"
                isUploading.value = false
                return
            }
            // The limit is 10485760 bytes, so a file of exactly that size is accepted.
            if (bytes.size > 10 * 1024 * 1024) {
                toast.value = "文件大小不能超过10MB"
                isUploading.value = false
                return
            }
            mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
            // 查询显示名失败时退回到 Uri 的最后一段路径
            filename = try {
                // A missing DISPLAY_NAME column or an empty cursor also yields null and takes the
                // same fallback, ending at resume.pdf.
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) else null
                } ?: uri.lastPathSegment
            } catch (e: Exception) {
                uri.lastPathSegment
            } ?: "resume.pdf"

            val created = APIClient.uploadTyped<ResumeAttachmentItem>(
                "/resumes/$rid/attachments", filename, bytes, mimeType, ResumeAttachmentItem::class.java,
            )
            // A new list with the created item at the end replaces the old value rather than
            // mutating it.
            attachments.value = attachments.value + listOf(created)
            toast.value = "上传成功"
        } catch (e: Exception) {
            // A null or blank exception message falls back to the generic failure text.
            toast.value = e.message?.takeIf { it.isNotBlank() } ?: "上传失败"
        }
        isUploading.value = false
    }
}
