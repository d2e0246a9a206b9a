/*
 * Checks a video picked through a content URI and uploads it as the company video. It checks
 * format, then duration, then size. Each rejection is reported through the toast state with an
 * early return. On success the shared video state is replaced with the server's result. The
 * uploading flag stays raised for the whole run and is reset in finally, including after early
 * returns.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.CompanyVideoUploadResult
import com.valdano.app.data.api.uploadCompanyVideoFile

internal suspend fun uploadCompanyVideo(
    context: Context,
    uri: Uri,
    companyVideoUploading: MutableState<Boolean>,
    toast: MutableState<String>,
    companyVideo: MutableState<MyCompanyVideoState?>
) {
    companyVideoUploading.value = true
    try {
        val displayName = context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (cursor.moveToFirst() && index >= 0) cursor.getString(index) else null
        } ?: "company_video.mp4"
        val mime = context.contentResolver.getType(uri)
        // The file passes if either its name ends in .mp4 or the resolver reports video/mp4; it is
        // refused only when both tests fail.
        if (!displayName.endsWith(".mp4", ignoreCase = true) && mime != "video/mp4") {
            toast.value = "企业视频仅支持 MP4 格式"
            return
        }
        // A name without the extension but with an MP4 type gets it appended, so clip becomes
        // clip.mp4.
        val fileName = if (displayName.endsWith(".mp4", ignoreCase = true)) displayName else "$displayName.mp4"
        val duration = MediaMetadataRetriever().run {
            try {
                setDataSource(context, uri)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            } finally {
                release()
            }
        }
        // Duration is in milliseconds; the limit of 30050 allows 50 ms over 30 seconds, and
        // missing or non-positive metadata is also rejected.
        if (duration == null || duration <= 0 || duration > (30 * 1000) + 50) {
            toast.value = "企业视频时长不能超过 30 秒"
            return
        }
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: run {
            toast.value = "视频读取失败，请重新选择"
            return
        }
        // The whole file is already in memory at this point; the limit of 50 MiB is 52,428,800
        // bytes.
        if (bytes.size > 50 * 1024 * 1024) {
            toast.value = "企业视频大小不能超过 50MB"
            return
        }
        val uploaded: CompanyVideoUploadResult = APIClient.uploadCompanyVideoFile(bytes, fileName)
        companyVideo.value = MyCompanyVideoState(
            url = uploaded.url,
            status = uploaded.status,
            rejectReason = uploaded.rejectReason,
            cover = uploaded.cover,
            duration = uploaded.duration
        )
        toast.value = "已上传，等待平台审核"
    } catch (e: Exception) {
        toast.value = e.message ?: "视频上传失败"
    } finally {
        companyVideoUploading.value = false
    }
}
