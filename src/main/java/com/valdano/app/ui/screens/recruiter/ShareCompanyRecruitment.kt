/*
 * Gathers the data for a company recruitment poster and renders it into a bitmap held in Compose
 * state. Jobs, templates, the QR payload and platform settings are fetched concurrently in the
 * caller's scope, then awaited one by one. Results are written to the shared poster states only
 * while generationId still equals companyPosterGenerationId. A caller starting a newer poster must
 * therefore bump that counter so that older runs discard their output.
 */
package com.valdano.app.ui.screens.recruiter

import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.ui.theme.AppColors

suspend fun CoroutineScope.shareCompanyRecruitment(
    generationId: Int,
    jobs: List<Job>,
    selectedStatus: MutableState<String>,
    company: Company?,
    companyPosterGenerationId: MutableIntState,
    companyPosterJobs: MutableState<List<Job>>,
    jobStats: MutableState<JobManageStats>,
    companyPosterActiveJobCount: MutableIntState,
    companyPosterTemplates: MutableState<List<CompanyPosterTemplate>>,
    companyPosterQrUrl: MutableState<String>,
    companyPosterFooterText: MutableState<String?>,
    brandName: String,
    brandSlogan: String,
    companyPosterBitmap: MutableState<Bitmap?>
) {
        val jobsDeferred = async {
            // Supplied jobs are used as they are; only an empty list triggers a fetch filtered by
            // the currently selected status.
            jobs.ifEmpty { fetchActiveJobsForPoster(selectedStatus.value) }
        }
        val templateDeferred = async { fetchCompanyPosterTemplates() }
        val qrDeferred = async { fetchJobPosterQr(company) }
        val settingsDeferred = async { fetchPlatformSettings() }

        val posterJobs = jobsDeferred.await()
        val posterTemplates = templateDeferred.await()
        val posterQrBase64 = qrDeferred.await()
        // The footer becomes null when the setting is absent or blank; for example, "  " trims to
        // empty and is dropped.
        val posterFooterText = (settingsDeferred.await()["sharePosterFooterText"] as String?)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
        // A newer poster generation has started; drop these results.
        if (generationId != companyPosterGenerationId.intValue) return

        companyPosterJobs.value = posterJobs
        // The active count is taken from the approved figure in jobStats, not from the size of
        // posterJobs.
        companyPosterActiveJobCount.intValue = jobStats.value.approved
        companyPosterTemplates.value = posterTemplates
        companyPosterQrUrl.value = posterQrBase64
        companyPosterFooterText.value = posterFooterText
        // An exception thrown while rendering is captured here, so the bitmap ends up null instead
        // of the error propagating.
        val templateResult = runCatching {
            val activeCount = jobStats.value.approved
            val primaryColor = AppColors.Primary.toArgb()
            generateCompanyPosterBitmap(posterTemplates.firstOrNull(), primaryColor, posterFooterText, brandName, brandSlogan, company, activeCount, posterJobs, posterQrBase64)
        }
        // Checked again after rendering so that a generation started in the meantime is not
        // overwritten by this older bitmap.
        if (generationId != companyPosterGenerationId.intValue) return
        companyPosterBitmap.value = templateResult.getOrNull()
}
