/*
 * Checks phone, password length and terms consent, posts the credentials, stores the returned
 * session, and reports each outcome through the shared toast state while isLoading blocks
 * overlapping submits.
 */
package com.valdano.app.ui.screens.auth

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.LoginResponse
import com.valdano.app.data.model.PasswordAuthRequest
import com.valdano.app.data.store.UserStore
import java.lang.reflect.Type

internal suspend fun submitPasswordLogin(
    phone: String,
    isPhoneValid: Boolean,
    password: String,
    agreedToTerms: Boolean,
    context: Context,
    userStore: UserStore,
    isLoading: MutableState<Boolean>,
    toast: MutableState<String>,
    onLoginSuccess: () -> Unit,
) {
    // Drops repeated taps while a request is in flight.
    if (isLoading.value) return
    if (!isPhoneValid) {
        toast.value = "请输入正确的手机号"
        return
    }
    // Bounds are inclusive: 6 or 20 characters pass, 5 or 21 fail.
    if (password.length !in 6..20) {
        toast.value = "请输入6-20位登录密码"
        return
    }
    if (!agreedToTerms) {
        toast.value = "请先同意用户协议和隐私政策"
        return
    }

    isLoading.value = true
    try {
        // The anonymous TypeToken subclass keeps LoginResponse as a reflective Type for
        // deserialization.
        val type: Type = object : TypeToken<LoginResponse>() {}.type
        val res: LoginResponse = APIClient.requestOn(
            method = "POST",
            path = "/auth/login/password",
            body = PasswordAuthRequest(phone, password),
            type = type,
        )
        userStore.applyLoginSession(res.accessToken, res.refreshToken, res.user)
        // A false result leaves the session stored but shows an error instead of navigating.
        val ok = userStore.syncPostLoginProfile()
        if (ok) {
            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show()
            onLoginSuccess()
        } else {
            toast.value = "登录状态校验失败，请重新登录"
        }
    } catch (e: Exception) {
        // Null or blank messages fall back to the generic text.
        toast.value = e.message?.takeIf { it.isNotBlank() } ?: "登录失败，请检查手机号和密码"
    } finally {
        // Runs after success or failure, re-enabling submission.
        isLoading.value = false
    }
}
