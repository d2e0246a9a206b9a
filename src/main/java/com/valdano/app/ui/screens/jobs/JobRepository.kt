package com.valdano.app.ui.screens.jobs

import android.graphics.Bitmap
import androidx.compose.ui.graphics.toArgb
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job

/** The poster templates of the site with its QR code and footer text, as JobRepository.getPosterTemplates gives them. */
internal class JobPosterTemplates(
    val templates: List<JobPosterTemplate>,
    val qrCodeUrl: String?,
    val footerText: String?,
)

internal object JobRepository {
    /** GET /share-posters (job templates with a background) and the footer from GET /system/site-settings. */
    suspend fun getPosterTemplates(): JobPosterTemplates {
        val page = APIClient.request<JobPosterTemplatePage>(
            "GET", "/share-posters", query = mapOf("templateType" to "job", "page" to "1", "pageSize" to "20"),
        )
        val settings = runCatching { APIClient.request<Map<String, String>>("GET", "/system/site-settings") }.getOrDefault(emptyMap())
        // The QR code is made per job (GET /wxa-code/unlimit with the job's id), so the site-wide list has none.
        return JobPosterTemplates(
            page.items.filter { !it.backgroundImage.isNullOrBlank() },
            null,
            settings["sharePosterFooterText"]?.trim()?.takeIf { it.isNotEmpty() },
        )
    }
}

internal object JobPosterGenerator {
    /** Draws the job's poster with the site's name as its brand; the link is carried by the QR image, not drawn. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun generate(
        job: Job,
        linkUrl: String,
        siteName: String,
        template: JobPosterTemplate? = null,
        qrCodeUrl: String? = null,
        footerText: String? = null,
    ): Bitmap = generateJobPosterBitmap(template, job, AppColors.brandColor.toArgb(), qrCodeUrl, siteName, "", footerText)
}
