package com.valdano.app.ui.screens.talents

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun saveTalentPosterAndNotify(
    context: Context,
    bitmap: Bitmap,
    posterSaving: MutableState<Boolean>,
    toast: MutableState<String?>,
    showPoster: MutableState<Boolean>,
) {
    val ok = withContext(Dispatchers.IO) { talentPosterSaveAction(context, bitmap) }
    // Cleared after the IO save returns, whether it succeeded or not.
    posterSaving.value = false
    toast.value = if (ok) "海报已保存到相册" else "保存失败"
    // On failure the poster stays open.
    if (ok) showPoster.value = false
}
