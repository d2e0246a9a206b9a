/*
 * Writes a bitmap as a PNG under the cache's posters folder on the IO dispatcher, exposes it
 * through the app's FileProvider and opens the system share chooser for it. Any exception along
 * the way is logged with errorLabel and turned into a false result.
 */
package com.valdano.app.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** 把海报存成缓存里的 PNG，再用系统分享面板发出去 */
object PosterSharer {
    suspend fun saveAndSharePosterBitmap(context: Context, image: Bitmap, prefix: String, errorLabel: String, text: String? = null): Boolean =
        try {
            val file = withContext(Dispatchers.IO) {
                val dir = File(context.cacheDir, "posters").apply { mkdirs() }
                // The millisecond timestamp keeps file names distinct between calls; nothing here
                // deletes old files.
                File(dir, "${prefix}_${System.currentTimeMillis()}.png").also { f ->
                    f.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
            // The authority must match a FileProvider declared as packageName.fileprovider whose
            // paths cover the posters folder, or getUriForFile throws and the call returns false.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            val send = Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (text != null) send.putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            AppLogger.e(errorLabel, e)
            false
        }
}
