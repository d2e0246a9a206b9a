package com.valdano.app.ui.screens.talents

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Resume

/**
 * Delegates to renderPoster, which updates the loading, bitmap, error and toast states.
 */
private suspend fun loadTalentPoster(
    current: Resume,
    posterLoading: MutableState<Boolean>,
    posterBitmap: MutableState<Bitmap?>,
    posterError: MutableState<String?>,
    toast: MutableState<String?>,
) {
    renderPoster(posterLoading, posterBitmap, posterError, toast, current)
}
