package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.api.APIClient

/**
 * Any failure yields an empty map instead of an exception.
 */
private suspend fun fetchSiteSettings() = runCatching { APIClient.get<Map<String, String>>("/system/site-settings") }.getOrDefault(emptyMap())
