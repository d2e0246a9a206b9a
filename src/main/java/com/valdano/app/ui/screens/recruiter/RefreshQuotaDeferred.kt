/*
 * Fetches the refresh quota for the caller's own jobs as a loosely typed map, keeping any request
 * failure in a Result.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

private suspend fun refreshQuotaDeferred(): Result<Map<String, Any?>> = runCatching {
    // The anonymous TypeToken subclass keeps the generic map type available at runtime.
    val type = object : TypeToken<Map<String, Any?>>() {}.type
    com.valdano.app.data.api.APIClient.requestOn(
        "GET",
        "/jobs/mine/refresh-quota",
        null,
        type = type
    )
}
