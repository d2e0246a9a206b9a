/*
 * Runs the same save-and-report flow as saveCompanyPoster as a private function. It saves the
 * bitmap, toasts the result, and on success hides the poster and bumps its generation id.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private suspend fun savePosterFromPermission(
    context: Context,
    image: Bitmap,
    toast: MutableState<String?>,
    showCompanyPoster: MutableState<Boolean>,
    companyPosterGenerationId: MutableIntState,
    companyPosterSaving: MutableState<Boolean>
) {
    val saved = saveCompanyPosterBitmap(context, image)
    if (saved) {
        toast.value = "海报已保存到相册"
        showCompanyPoster.value = false
        companyPosterGenerationId.intValue++
    } else {
        toast.value = "保存失败"
    }
    // This runs after success and failure alike, so the saving flag stays set only if the save
    // call throws.
    companyPosterSaving.value = false
}
