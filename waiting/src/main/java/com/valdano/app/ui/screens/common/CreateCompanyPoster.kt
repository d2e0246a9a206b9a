package com.valdano.app.ui.screens.common

import android.graphics.Bitmap
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun createCompanyPoster(
    template: DetailPosterTemplate,
    jobs: List<Job>,
    company: Company,
    qrUrl: String,
    jobCount: Int,
): Bitmap = withContext(Dispatchers.IO) {
    buildCompanyPoster(
        template = template,
        jobs = jobs,
        company = company,
        qrUrl = qrUrl,
        jobCount = jobCount
    )
}
