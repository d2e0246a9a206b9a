package com.valdano.app.ui.screens.talents

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.RealNameGate
import app.ui.compose.AttachmentOpenRequest
import java.util.concurrent.CancellationException

private suspend fun downloadResume(
    context: Context,
    currentResumeId: Int,
    resumePdfPreview: MutableState<AttachmentOpenRequest?>,
    toast: MutableState<String?>,
    resumeDownloading: MutableState<Boolean>,
) {
    try {
        // 在实名门禁下下载简历 PDF。
        RealNameGate.guard { downloadResumePdf(context, currentResumeId) }.let { opened ->
            if (canOpenResumeFile(opened.file)) {
                resumePdfPreview.value = opened
            } else {
                toast.value = "无法打开简历文件"
            }
        }
    } catch (gateError: CancellationException) {
        // 协程取消直接抛出，不当作错误处理。
        throw gateError
    } catch (e: Exception) {
        // A real-name requirement shows the gate prompt instead of a toast.
        if (RealNameGate.isRealNameRequired(e)) {
            RealNameGate.show(RealNameGate.message(e))
        } else {
            // Null or blank messages fall back to the generic text.
            toast.value = e.message?.takeIf(String::isNotBlank) ?: "简历下载失败，请稍后再试"
        }
    } finally {
        // Runs on every exit, including cancellation and the prompt path.
        resumeDownloading.value = false
    }
}
