package com.valdano.app.ui.screens.talents

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Resume

/**
 * Same call as loadTalentPoster; both go through renderPoster with identical states.
 */
private suspend fun refreshTalentPoster(
    current: Resume,
    posterLoading: MutableState<Boolean>,
    posterBitmap: MutableState<Bitmap?>,
    posterError: MutableState<String?>,
    toast: MutableState<String?>,
) {
    renderPoster(posterLoading, posterBitmap, posterError, toast, current)
}
