/*
 * Downloads one resume attachment and routes it by result. Types that AttachmentIntents can
 * preview go to internalPreview, and other types go to an external app. Failures become a
 * title-and-message pair in previewError. previewingId holds the attachment id while this runs and
 * is cleared once the result is handled.
 */
package com.valdano.app.ui.screens.resume

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui.compose.AttachmentOpenRequest
import app.ui.compose.AttachmentIntents
import com.valdano.app.data.model.ResumeAttachmentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Pair

/**
 * 附件预览的下载-打开动作：先下载附件，能在应用内预览的交给内部预览，
 * 其余交给外部应用打开；失败时写入 previewError（标题 to 内容）。
 */
class PreviewAttachmentAction(
    private val att: ResumeAttachmentItem,
    private val ext: String,
    private val mime: String,
    private val context: Context,
    private val url: String,
    private val previewingId: MutableState<Int?>,
    private val internalPreview: MutableState<AttachmentOpenRequest?>,
    private val previewError: MutableState<Pair<String, String>?>,
) : SuspendAction {
    override suspend fun invoke(scope: CoroutineScope) {
        previewingId.value = att.id
        // The stored filename is kept only if it has an extension; otherwise one is built, e.g. id
        // 7 with an empty ext gives attachment_7.pdf.
        val filename = att.filename?.takeIf { it.contains('.') }
            ?: "attachment_${att.id}.${ext.ifEmpty { "pdf" }}"
        // The download runs on the IO dispatcher, and its result selects one of three branches.
        when (val result = withContext(Dispatchers.IO) { downloadResult(context, url, filename) }) {
            is AttachmentDownloadResult.Success -> {
                if (AttachmentIntents.supportsInternalPreview(mime)) {
                    internalPreview.value = AttachmentOpenRequest(result.file, filename, mime)
                } else {
                    // A false return from openExternally is reported as no installed app for this
                    // type.
                    if (!AttachmentIntents.openExternally(context, mime, result.file)) {
                        previewError.value = "无法打开" to "未安装支持该文件类型的应用"
                    }
                }
            }
            is AttachmentDownloadResult.HttpFailure -> {
                previewError.value = "下载失败" to "服务器返回 ${result.statusCode}，URL: $url"
            }
            AttachmentDownloadResult.NetworkFailure ->
                previewError.value = "下载失败" to "网络异常\n如果是 HTTP 链接，请确保已开启调试模式"
        }
        previewingId.value = null
    }
}
