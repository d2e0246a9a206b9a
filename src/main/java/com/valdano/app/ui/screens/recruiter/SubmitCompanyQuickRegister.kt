/*
 * Submits the company pre-registration, then refreshes the profile and continues to job posting. A
 * 400 response refreshes the profile too, and if the user then has a company or is pre-registered
 * the flow continues anyway. Other failures show as a not-open notice or a toast. The submitting
 * flag is cleared on every exit, including the early return.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.store.ProfileSyncMode
import com.valdano.app.data.store.UserStore

private suspend fun submitCompanyQuickRegister(
    regionId: Int,
    userStore: UserStore,
    onContinueJobPost: () -> Unit,
    name: MutableState<String>,
    contactPerson: MutableState<String>,
    notOpenMessage: MutableState<String?>,
    toast: MutableState<String?>,
    submitting: MutableState<Boolean>,
) {
    try {
        val params = mapOf(
            "name" to name.value.trim(),
            "contactPerson" to contactPerson.value.trim(),
            "regionId" to regionId
        )
        try {
            APIClient.post2("/companies/pre-register", params)
            // A failure here or in the callback after a successful post also lands in the catch
            // and is shown as an error.
            userStore.syncProfileNow(mode = ProfileSyncMode.PRESERVE_CURRENT_ROLE)
            onContinueJobPost()
        } catch (e: Exception) {
            val code = (e as? ApiException)?.code
            // A missing or blank message falls back to a generic retry prompt.
            val msg = e.message?.takeIf { it.isNotBlank() } ?: "提交失败，请重试"
            if (code == 400) {
                userStore.syncProfileNow(mode = ProfileSyncMode.PRESERVE_CURRENT_ROLE)
                if (userStore.hasCompany.value == true || userStore.isCompanyPreRegistered()) {
                    onContinueJobPost()
                    return
                }
                // Messages containing 未开放 (not open) go to the dedicated notice, not the toast.
                if (msg.contains("未开放")) notOpenMessage.value = msg
                else toast.value = msg
            } else {
                toast.value = msg
            }
        }
    } finally {
        submitting.value = false
    }
}
