/*
 * Asks the backend to generate a resume PDF, downloads it into the app cache and opens the system
 * share sheet for it. The generate call returns a map whose url is resolved to an absolute
 * address. The download runs on the IO dispatcher with its own OkHttp client. If no local file
 * results, the URL is handed to AppLogger.openUrl instead. Most outcomes come back as a
 * user-facing status string.
 */
package com.valdano.app.ui.screens.resume

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.util.AppLogger
import com.valdano.app.util.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

object ResumePdfExporter {

    data class GeneratedAttachment(
        val id: Int? = null,
        val url: String,
        val filename: String? = null,
    )

    suspend fun exportAndShare(context: Context): String {
        // 1) 后端生成 PDF，拿到 url
        val raw = try {
            // The TypeToken keeps the generic Map type, so the response is deserialized as a map.
            val type = object : TypeToken<Map<String, Any?>>() {}.type
            APIClient.requestOn<Map<String, Any?>>(
                method = "POST",
                path = "/resumes/0/attachments/generate",
                query = null,
                type = type,
            )
        } catch (e: Exception) {
            CrashReporter.reportError("Resume PDF generate failed: ${e.message}", "ResumePdfExporter")
            return "导出失败：${e.message ?: "网络异常"}"
        }
        /**
         * A missing or non-string value casts to null instead of throwing.
         */
        val url = raw["url"] as? String
        val filename = raw["filename"] as? String
        val absoluteUrl = AppEnv.resolveUrl(url) ?: return "导出失败：返回内容缺少链接"

        // 2) 下载到 cache
        val localFile = withContext(Dispatchers.IO) {
            run {
                val dir = File(context.cacheDir, "shared")
                dir.mkdirs()
                // Slashes are replaced so a server-supplied name cannot point into a subdirectory,
                // and the name is capped at 120 characters; for example, "a/b.pdf" becomes
                // "a_b.pdf".
                val safeName = (filename
                    ?: "resume_0.pdf").replace("/", "_").take(120)
                val f = File(dir, safeName)
                val client = OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build()
                try {
                    client.newCall(Request.Builder().url(absoluteUrl).get().build()).execute().use { resp ->
                        if (!resp.isSuccessful) {
                            AppLogger.log(Log.ERROR, "ResumePdfExporter.download non-2xx: ${resp.code}")
                            // A null result here makes localFile null, which sends control to the
                            // open-URL fallback.
                            return@withContext null
                        }
                        val body = resp.body ?: return@withContext null
                        f.outputStream().use { body.byteStream().copyTo(it) }
                        f
                    }
                } catch (e: IOException) {
                    // Only IOException is caught here; other exception types propagate out of
                    // exportAndShare.
                    null
                }
            }
        }

        // 3) 分享
        if (localFile != null) {
            try {
                // The authority must match the app's registered FileProvider, or getUriForFile
                // throws, and the catch below swallows it.
                val uri: Uri = FileProvider.getUriForFile(
                    context, "${context.packageName}.fileprovider", localFile
                )
                val send = Intent(Intent.ACTION_SEND).apply {
                    type = "application/pdf"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Setting the URI as ClipData lets the read-permission flag reach the chosen
                    // target.
                    clipData = ClipData.newRawUri(localFile.name, uri)
                }
                // NEW_TASK is needed because the context may not be an Activity.
                context.startActivity(Intent.createChooser(send, "分享简历 PDF").apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } catch (e: Exception) { /* ignore */ }
            // This is returned even if sharing failed, since that exception is ignored.
            return "已生成 PDF"
        } else {
            AppLogger.openUrl(context, absoluteUrl)
            return "已生成 PDF，正在打开"
        }
    }
}
