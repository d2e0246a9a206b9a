package com.valdano.app.ui.screens.common

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun savePosterToAlbum(
    context: Context,
    image: Bitmap,
    posterSaving: MutableState<Boolean>,
    showPoster: MutableState<Boolean>,
    posterGeneration: MutableState<Int>
) {
    // Writes on the IO dispatcher so the caller's thread is not blocked by disk work.
    val saved = withContext(Dispatchers.IO) {
        saveDetailPoster(context, image)
    }
    posterSaving.value = false
    val msg = if (saved) "海报已保存到相册" else "保存失败，请重试"
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    if (saved) {
        showPoster.value = false
        // Bumping the generation makes a render still in flight discard its result after the
        // poster is closed.
        posterGeneration.value = posterGeneration.readIntState() + 1
    }
}
