package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.api.APIClient

/**
 * Any failure yields an empty map instead of an exception.
 */
private suspend fun fetchSiteSettings() = runCatching { APIClient.get<Map<String, String>>("/system/site-settings") }.getOrDefault(emptyMap())

/** The platform's site settings under the name the company poster (shareCompanyRecruitment) reads them by. */
internal suspend fun fetchPlatformSettings(): Map<String, String> = fetchSiteSettings()
