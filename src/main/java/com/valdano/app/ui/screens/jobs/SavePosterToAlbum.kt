/*
 * Writes an already rendered poster off the main thread and reports the result only through fields
 * on the shared JobDetailUiState.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 分享海报的"保存至相册":在 IO 线程写入已合成的海报位图。
 * 成功后关闭海报弹窗并 Toast"海报已保存到相册",失败 Toast"保存失败，请重试";最后清除保存中状态。
 */
suspend fun savePosterToAlbum(context: Context, bitmap: Bitmap, state: JobDetailUiState) {
    // savePosterBitmap reports the result as a Boolean, which selects the toast below.
    val ok = withContext(Dispatchers.IO) { savePosterBitmap(context, bitmap) }
    if (ok) {
        state.toast = "海报已保存到相册"
        state.showPoster = false  // 保存成功关闭海报弹窗
    } else {
        state.toast = "保存失败，请重试"
    }
    // The saving flag is reset after either outcome.
    state.posterSaving = false
}

/** 存储权限已给时把海报存进相册（同 [savePosterToAlbum]）。 */
suspend fun savePosterToGallery(context: Context, bitmap: Bitmap, state: JobDetailUiState) = savePosterToAlbum(context, bitmap, state)
