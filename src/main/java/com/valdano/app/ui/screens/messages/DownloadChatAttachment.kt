/*
 * Downloads a chat attachment over HTTP into a shared cache folder. It reports success, an HTTP
 * failure or a network failure as a result instead of throwing.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

internal suspend fun downloadChatAttachment(
    context: Context,
    absoluteUrl: String,
    filename: String
): ChatAttachmentDownloadResult {
    val cacheDir = File(context.cacheDir, "shared").apply { mkdirs() }
    // Slashes are replaced and the name is cut to 100 characters so it stays a single file name; a
    // blank name gets a fixed fallback.
    val randomName = filename.replace("/", "_").replace("\\", "_").take(100).ifBlank { "简历附件" }
    // The URL hash keeps same-named files from different URLs apart, while a repeat download of
    // the same URL overwrites one file.
    val localFile = File(cacheDir, "chat_${absoluteUrl.hashCode()}_${randomName}")

    val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    val response = try {
        client.newCall(Request.Builder().url(absoluteUrl).get().build()).execute()
    } catch (e: Exception) {
        return ChatAttachmentDownloadResult.NetworkFailure
    }

    // Any failure while reading the body or closing the response counts as a network failure
    return try {
        response.use { resp ->
            if (resp.code != 200) {
                // Any status other than exactly 200, such as 204 or 304, returns HttpFailure
                // carrying that code.
                return ChatAttachmentDownloadResult.HttpFailure(resp.code)
            }
            val body = resp.body ?: return ChatAttachmentDownloadResult.NetworkFailure
            FileOutputStream(localFile).use { out ->
                body.byteStream().copyTo(out)
            }
            ChatAttachmentDownloadResult.Success(localFile)
        }
    } catch (e: Exception) {
        ChatAttachmentDownloadResult.NetworkFailure
    }
}
