package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Calls an applicant from the received list: the phone is fetched (free for one who applied, the
 * recruiter's real-name check still holds) and shown on the phone sheet; [phoneCallPendingUserId]
 * holds the applicant while the fetch runs, so a second tap waits for it.
 */
internal fun startPhoneCall(
    app: Application,
    scope: CoroutineScope,
    toast: MutableState<String?>,
    phoneCallPendingUserId: MutableState<Int?>,
    inbox: ApplyInboxUiState,
    phoneSheetLabel: MutableState<String>,
    phoneSheetPhone: MutableState<String?>,
) {
    val userId = app.userId ?: app.resume?.userId
    if (userId == null) {
        toast.value = "无法获取求职者信息"
        return
    }
    if (phoneCallPendingUserId.value != null) return
    phoneCallPendingUserId.value = userId
    scope.launch {
        try {
            val result = APIClient.post<Map<String, Any?>>(
                "/companies/mine/call-phone",
                mapOf("targetUserId" to userId, "confirmedConsume" to false, "allowEntitlementConsume" to false),
            )
            val phone = (result["phone"] as? String)?.trim()
            if (phone.isNullOrEmpty()) {
                toast.value = "获取电话失败"
            } else {
                inbox.phoneSheetApp = app
                phoneSheetLabel.value = app.resume?.displayName?.ifBlank { null } ?: "求职者"
                phoneSheetPhone.value = phone
            }
        } catch (e: Exception) {
            toast.value = e.message?.takeIf { it.isNotBlank() } ?: "获取电话失败"
        } finally {
            phoneCallPendingUserId.value = null
        }
    }
}
