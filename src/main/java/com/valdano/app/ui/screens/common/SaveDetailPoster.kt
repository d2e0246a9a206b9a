/*
 * Writes a poster bitmap as a PNG into the shared image collection through MediaStore and tells
 * the user how it went. savePosterToAlbum runs the write on the IO dispatcher, then clears the
 * saving flag and shows a toast. On success it also hides the poster and advances the generation
 * counter. From Android 10 the entry goes into Pictures/Valdano marked pending and is published
 * only after its bytes are written. Any failure deletes the new entry and yields false.
 */
package com.valdano.app.ui.screens.common

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun saveDetailPoster(context: Context, bitmap: Bitmap): Boolean = withContext(Dispatchers.IO) {
    runCatching {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "company_poster_${System.currentTimeMillis()}.png")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            // RELATIVE_PATH and IS_PENDING exist only from API 29, and IS_PENDING keeps other apps
            // from seeing the file while it is incomplete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Valdano")
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
        // A null insert throws before the try block, so there is no row to delete.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IllegalStateException("insert failed")
        try {
            val stream = resolver.openOutputStream(uri)
                ?: throw IllegalStateException("open stream failed")
            stream.use {
                // PNG is lossless, so the quality value of 100 has no effect. check turns a false
                // compress into an exception, which then removes the entry.
                check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing the values means the update changes only IS_PENDING and leaves the name
                // and path as they are.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
            true
        } catch (e: Throwable) {
            // Remove the half-written entry before reporting the failure
            resolver.delete(uri, null, null)
            // The exception is rethrown so that runCatching maps it to false.
            throw e
        }
    }.getOrDefault(false)
}

suspend fun savePosterToAlbum(
    context: Context,
    image: Bitmap,
    posterSaving: MutableState<Boolean>,
    showPoster: MutableState<Boolean>,
    posterGeneration: MutableState<Int>
) {
    val saved = withContext(Dispatchers.IO) {
        saveDetailPoster(context, image)
    }
    // The saving flag is reset whether or not the save worked.
    posterSaving.value = false
    val msg = if (saved) "海报已保存到相册" else "保存失败，请重试"
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    if (saved) {
        showPoster.value = false
        // The counter goes up by one, so for example 3 becomes 4.
        posterGeneration.value = posterGeneration.readIntState() + 1
    }
}
