/*
 * Renders a company poster from the template at a given index, with an eight-second limit. It then
 * publishes the bitmap, an error message and the loading flag into Compose state. The caller
 * passes the generation it started with. Results are written only while that still equals
 * posterGeneration, so an older, slower render cannot overwrite a newer one.
 */
package com.valdano.app.ui.screens.common

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun refreshPosterByIndex(
    generation: Int,
    company: Company,
    index: Int,
    jobs: MutableState<List<Job>>,
    posterTemplates: MutableState<List<DetailPosterTemplate>>,
    posterQrUrl: MutableState<String>,
    posterGeneration: MutableState<Int>,
    posterBitmap: MutableState<Bitmap?>,
    posterError: MutableState<String?>,
    posterLoading: MutableState<Boolean>
) {
    suspend fun tryRenderPoster(): Bitmap = run {
        val lineJobs = jobs.value
        // Falls back to the loaded list size when the company has no job count. For example, a
        // null jobCount with three loaded jobs gives 3.
        val totalCount = company.jobCount ?: jobs.value.size
        // An out-of-range index throws here, and runCatching turns that into the generic failure
        // message.
        val template = posterTemplates.value[index]
        val qrUrl = posterQrUrl.value
        withTimeout(8000L) {
            renderCompanyPoster(
                template = template,
                jobs = lineJobs,
                company = company,
                qrUrl = qrUrl,
                jobCount = totalCount
            )
        }
    }

    val result = runCatching { tryRenderPoster() }

    // A newer render request has started; drop this result.
    if (generation != posterGeneration.readIntState()) return

    posterBitmap.value = result.getOrNull()
    // This is null on success, so a previous error is cleared. A timeout gets its own retry
    // message, and any other failure gets the generic one.
    posterError.value = result.exceptionOrNull()?.let { e ->
        if (e is TimeoutCancellationException) {
            "海报生成超时,请重试"
        } else {
            "海报生成失败,请重试"
        }
    }

    posterLoading.writeBooleanState(false)
}
