/*
 * Loads the visible VIP packages and the service phone for the screen, reporting loading and error
 * through shared MutableState holders. It first seeds the phone from AppConfig, then fetches the
 * packages, and finally lets the optional site settings override the phone.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.VipPackage
import app.model.AppConfig

internal suspend fun loadPackages(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    servicePhoneDisplay: MutableState<String>,
    contactPhone: MutableState<String>,
    packages: MutableState<List<VipPackage>>
) {
    loading.value = true
    error.value = null
    servicePhoneDisplay.value = AppConfig.contactPhone
    // The dialable copy has dashes removed, for example 400-123-4567 becomes 4001234567.
    contactPhone.value = AppConfig.contactPhone.replace("-", "")
    try {
        val list = APIClient.request<List<VipPackage>>(
            "GET",
            "/packages",
            null,
            null,
            VipPackageListTypeToken().type
        )
        // Hidden packages are dropped before sorting. On failure this is never reached, so the
        // previous list stays.
        val visible = list.filterNot { it.hidden }.sortedWith(VipPackageSortComparator())
        packages.value = visible
        // Site settings are optional; a failure here keeps the default phone
        runCatching {
            val site = APIClient.request<Map<String, String>>("GET", "/system/site-settings", null, null, StringMapTypeToken().type)
            // Only a trimmed, non-empty value overrides the default.
            site["contactPhone"]?.trim()?.takeIf { it.isNotEmpty() }?.let {
                servicePhoneDisplay.value = it
                contactPhone.value = it.replace("-", "")
            }
        }
    } catch (e: Exception) {
        error.value = e.message ?: "加载失败"
    }
    // Runs after both success and error.
    loading.value = false
}
