/*
 * Loads the first 20 company poster templates and keeps only those with a non-blank background
 * image; any failure yields an empty list.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.api.APIClient

internal suspend fun fetchCompanyPosterTemplates() = runCatching {
    APIClient.get<CompanyPosterTemplatePage>(
        "/share-posters",
        mapOf("templateType" to "company", "page" to "1", "pageSize" to "20")
    ).items.filter { !it.backgroundImage.isNullOrBlank() }
}.getOrDefault(emptyList())
