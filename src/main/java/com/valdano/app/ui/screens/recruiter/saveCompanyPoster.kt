/*
 * Saves a generated company poster bitmap and reports the outcome as a toast. On success it also
 * hides the poster and increments its generation id.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun saveCompanyPoster(
    context: Context,
    image: Bitmap,
    toast: MutableState<String?>,
    showCompanyPoster: MutableState<Boolean>,
    companyPosterGenerationId: MutableIntState,
    companyPosterSaving: MutableState<Boolean>
): Unit {
            val saved = saveCompanyPosterBitmap(context, image)
            if (saved) {
                toast.value = "海报已保存到相册"
                showCompanyPoster.value = false
                // This bumps the generation id by one, for example from 0 to 1.
                companyPosterGenerationId.intValue++
            } else {
                toast.value = "保存失败"
            }
            // The saving flag is cleared on both outcomes, but not if saveCompanyPosterBitmap
            // throws.
            companyPosterSaving.value = false
        }
