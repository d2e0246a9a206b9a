/*
 * Requests a code image that links to the company detail page and returns its URL after
 * AppEnv.resolveUrl, or null if the request fails or returns no URL.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.Company

/**
 * The scene value c=<company id> is what tells the linked detail page which company to show.
 */
internal suspend fun fetchCompanyQrUrl(company: Company): String? {
    return runCatching {
        APIClient.get<CompanyPosterCodeResponse>(
            "/wxa-code/unlimit",
            mapOf(
                "page" to "pages-sub/company/detail",
                "scene" to "c=${company.id}"
            )
        ).url?.let(AppEnv::resolveUrl)
    }.getOrNull()
}
