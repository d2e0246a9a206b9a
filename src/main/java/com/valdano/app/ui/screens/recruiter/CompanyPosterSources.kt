package com.valdano.app.ui.screens.recruiter

import android.graphics.Bitmap
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse

/** The jobs a company poster lists when the page has none loaded: the first page of my jobs in [status] (all when empty). */
internal suspend fun fetchActiveJobsForPoster(status: String): List<Job> = runCatching {
    val query = mapOf("page" to "1", "pageSize" to "20") + (if (status.isNotEmpty()) mapOf("status" to status) else emptyMap())
    APIClient.get<PaginatedResponse<Job>>("/jobs/mine", query).items
}.getOrDefault(emptyList())

/** The company's mini-program code for the poster; empty when there is no company or the code service fails. */
internal suspend fun fetchJobPosterQr(company: Company?): String = company?.let { fetchCompanyQrUrl(it) }.orEmpty()

/** The company poster when the footer or the company may be missing: no company, no poster. */
internal suspend fun generateCompanyPosterBitmap(
    template: CompanyPosterTemplate?,
    brandColor: Int, footerText: String?, brandName: String, brandSlogan: String,
    company: Company?, activeJobCount: Int, jobs: List<Job>, qrUrl: String
): Bitmap? = company?.let { generateCompanyPosterBitmap(template, brandColor, footerText.orEmpty(), brandName, brandSlogan, it, activeJobCount, jobs, qrUrl) }
