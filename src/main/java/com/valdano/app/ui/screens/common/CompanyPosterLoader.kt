/*
 * Builds a company share poster. It first loads the company's first job page if none are loaded,
 * then fetches poster templates and a mini-program code URL. It renders the bitmap on the IO
 * dispatcher with an 8-second limit. A generation check guards each write to poster state, so only
 * the latest request publishes.
 */
package com.valdano.app.ui.screens.common

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal suspend fun loadCompanyPoster(
    generation: Int,
    jobs: MutableState<List<Job>>,
    companyId: Int,
    companyJobsPageSize: Int,
    context: Context,
    jobsLoading: MutableState<Boolean>,
    jobsNoMore: MutableState<Boolean>,
    jobsPage: MutableState<Int>,
    company: Company,
    posterGeneration: MutableState<Int>,
    posterTemplates: MutableState<List<DetailPosterTemplate>>,
    posterQrUrl: MutableState<String?>,
    jobCount: Int,
    posterBitmap: MutableState<Bitmap?>,
    posterError: MutableState<String?>,
    posterLoading: MutableState<Boolean>
) {
    // Jobs are fetched only when the list is empty, as a reset first page without forcing;
    // otherwise the existing jobs are reused.
    if (jobs.value.isEmpty()) {
        loadCompanyJobs(
            companyId = companyId,
            companyJobsPageSize = companyJobsPageSize,
            context = context,
            jobsLoading = jobsLoading,
            jobsNoMore = jobsNoMore,
            jobsPage = jobsPage,
            jobs = jobs,
            reset = true,
            force = false
        )
    }
    // A failed template fetch yields an empty list, so rendering gets a null template instead of
    // failing. Templates without a background image are dropped.
    val templates = runCatching {
        APIClient.get<DetailPosterTemplatePage>(
            path = "/share-posters",
            queryParams = mapOf(
                "templateType" to "company",
                "page" to "1",
                "pageSize" to "20"
            )
        ).items.filter { !it.backgroundImage.isNullOrBlank() }
    }.getOrDefault(emptyList())
    // A failed code request leaves qrUrl null. The scene carries the company id, e.g. "c=42" for
    // id 42.
    val qrUrl = runCatching {
        APIClient.get<DetailPosterCodeResponse>(
            path = "/wxa-code/unlimit",
            queryParams = mapOf(
                "page" to "pages-sub/company/detail",
                "scene" to "c=${company.id}"
            )
        ).url?.let(AppEnv::resolveUrl)
    }.getOrNull()
    // A newer poster request has started meanwhile; drop these results.
    if (generation != posterGeneration.value) return
    posterTemplates.value = templates
    posterQrUrl.value = qrUrl
    val result = runCatching {
        // Jobs are read again here so that jobs loaded by the call above are included.
        val latestJobs = jobs.value
        // On expiry withTimeout throws TimeoutCancellationException, which runCatching captures as
        // a failed result.
        withTimeout(8_000) {
            createCompanyPoster(
                template = templates.firstOrNull(),
                jobs = latestJobs,
                company = company,
                qrUrl = qrUrl,
                jobCount = jobCount
            )
        }
    }
    // Rendering suspends, so a newer request may have started since the first check.
    if (generation != posterGeneration.value) return
    posterBitmap.value = result.getOrNull()
    // The error stays null on success. A timeout gets its own message and any other exception gets
    // a generic one.
    posterError.value = result.exceptionOrNull()?.let {
        when (it) {
            is TimeoutCancellationException -> "海报生成超时,请重试"
            else -> "海报生成失败,请重试"
        }
    }
    // Only the current request clears loading; a stale request returns earlier without touching
    // it.
    posterLoading.value = false
}

/**
 * Runs the rendering on Dispatchers.IO so bitmap drawing stays off the caller's thread.
 */
private suspend fun createCompanyPoster(
    template: DetailPosterTemplate?,
    jobs: List<Job>,
    company: Company,
    qrUrl: String?,
    jobCount: Int,
): Bitmap = withContext(Dispatchers.IO) {
    renderCompanyPoster(
        template = template,
        jobs = jobs,
        company = company,
        qrUrl = qrUrl,
        jobCount = jobCount
    )
}
