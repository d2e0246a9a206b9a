/*
 * Fetches the user's blocked companies and writes how many there are into the given Compose state.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient

/** Refreshes the blocked company count. Silent on failure. */
private suspend fun countBlockedCompanies(
    blockedCompanyCount: MutableState<Int>,
) {
    runCatching {
        // An anonymous TypeToken subclass keeps the List element type, which erasure would
        // otherwise drop.
        val type = object : TypeToken<List<PrivacyBlockedCompany>>() {}.type
        val list = APIClient.requestOn<List<PrivacyBlockedCompany>>(
            "GET", "/users/me/blocked-companies", body = null, type = type,
        )
        blockedCompanyCount.value = list.size
    }
        // Non-fatal — keep existing count
}
