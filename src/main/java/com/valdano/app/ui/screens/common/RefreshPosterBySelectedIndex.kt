/*
 * Renders a company poster from the currently selected template, with an eight-second limit, and
 * writes the bitmap, error text and loading flag into Compose state. The selection is read when
 * rendering starts. A generation check discards the result if a newer render request has begun
 * meanwhile.
 */
package com.valdano.app.ui.screens.common

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun refreshPosterBySelectedIndex(
    generation: Int,
    company: Company,
    jobs: MutableState<List<Job>>,
    posterTemplates: MutableState<List<DetailPosterTemplate>>,
    selectedPosterIndex: MutableState<Int>,
    posterQrUrl: MutableState<String>,
    posterGeneration: MutableState<Int>,
    posterBitmap: MutableState<Bitmap?>,
    posterError: MutableState<String?>,
    posterLoading: MutableState<Boolean>
) {
    suspend fun tryRenderPoster(): Bitmap = run {
        val lineJobs = jobs.value
        // A null jobCount falls back to the number of loaded jobs, so five loaded jobs give 5.
        val totalCount = company.jobCount ?: jobs.value.size
        // An out-of-range selection passes a null template to renderCompanyPoster instead of
        // throwing.
        val template = posterTemplates.value.getOrNull(selectedPosterIndex.value)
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

    // On failure the bitmap becomes null. On success the error below becomes null, clearing an
    // earlier message.
    posterBitmap.value = result.getOrNull()
    posterError.value = result.exceptionOrNull()?.let { e ->
        if (e is TimeoutCancellationException) {
            "海报生成超时,请重试"
        } else {
            "海报生成失败,请重试"
        }
    }

    posterLoading.writeBooleanState(false)
}
