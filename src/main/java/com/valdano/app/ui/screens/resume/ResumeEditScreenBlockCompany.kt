package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException
import com.valdano.app.data.api.APIClient

/**
 * On success, a toast naming the company confirms the resume is hidden. Returns whether it was hidden.
 */
suspend fun hideResumeForCompany(company: String, toast: androidx.compose.runtime.MutableState<String>): Boolean {
    // A failed request shows a failure toast and ends
    try { APIClient.post2("/users/me/blocked-companies", mapOf("companyName" to company)) } catch (e: CancellationException) { throw e } catch (_: Exception) { toast.value = "隐藏简历失败，请重试"; return false }
    try { toast.value = "已对“$company”隐藏简历" } catch (_: Exception) { }
    return true
}
