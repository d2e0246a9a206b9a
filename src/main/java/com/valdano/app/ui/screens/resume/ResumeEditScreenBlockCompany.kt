package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient

/**
 * On success, a toast naming the company confirms the resume is hidden.
 */
suspend fun hideResumeForCompany(company: String, toast: androidx.compose.runtime.MutableState<String>) {
    // A failed request ends silently without a toast
    try { APIClient.post2("/users/me/blocked-companies", mapOf("companyName" to company)) } catch (_: Exception) { return }
    try { toast.value = "已对“$company”隐藏简历" } catch (_: Exception) { }
}
