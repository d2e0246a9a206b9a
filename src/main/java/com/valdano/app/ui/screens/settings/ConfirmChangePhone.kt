/*
 * Submits a phone-number change from the settings screen's state, then resets that state on
 * success. It sends the new phone, SMS code and sync flag, stores the returned token pair, updates
 * the local contact phone and refetches the profile. The submitting flag is set for the whole
 * call.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.Job

internal suspend fun confirmChangePhone(
    userStore: UserStore,
    submitting: MutableState<Boolean>,
    newPhone: MutableState<String>,
    smsCode: MutableState<String>,
    syncContactPhones: MutableState<Boolean>,
    loginPassword: MutableState<String>,
    toast: MutableState<String?>,
    showPhoneDialog: MutableState<Boolean>,
    needPassword: MutableState<Boolean>,
    countdownJob: MutableState<Job?>,
    countdown: MutableState<Int>,
) {
    submitting.value = true
    try {
        val body = mutableMapOf<String, Any>(
            "newPhone" to newPhone.value,
            "code" to smsCode.value,
            "syncContactPhones" to syncContactPhones.value,
        )
        // A blank password is left out of the body entirely instead of being sent as an empty
        // string.
        if (loginPassword.value.isNotBlank()) {
            body["password"] = loginPassword.value
        }
        val res = APIClient.requestOn<PhoneChangeResponse>(
            "PUT",
            "/users/phone",
            body = body,
            type = object : TypeToken<PhoneChangeResponse>() {}.type
        ) as PhoneChangeResponse
        // The response carries a fresh token pair, which is saved before the fetchProfile call
        // below runs.
        TokenManager.saveTokens(res.accessToken, res.refreshToken)
        userStore.updateContact(phone = newPhone.value)
        toast.value = "手机号已更新"
        showPhoneDialog.value = false
        smsCode.value = ""
        loginPassword.value = ""
        needPassword.value = false
        syncContactPhones.value = false
        // Stops any running resend countdown and sets the counter back to zero.
        countdownJob.value?.cancel(); countdown.value = 0
        userStore.fetchProfile()
    } catch (e: Exception) {
        // The password prompt is raised only once. If needPassword is already true, a later error
        // of this kind gets the generic message instead.
        if (e is ApiException && !needPassword.value && e.message.contains("登录密码")) {
            needPassword.value = true
            toast.value = "该账号已设置登录密码，请输入当前密码后再确认"
        } else {
            toast.value = resolveErrorMessage(e, "修改失败")
        }
    }
    submitting.value = false
}
