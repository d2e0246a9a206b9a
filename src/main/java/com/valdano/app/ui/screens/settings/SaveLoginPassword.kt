/*
 * Sends a password body to the users/password endpoint. On success it marks the contact as having
 * a password, clears the three input fields, shows a toast and refetches the profile. Any failure
 * becomes a toast whose fallback text depends on changingPassword.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.store.UserStore

internal suspend fun saveLoginPassword(
    body: Map<String, String>,
    userStore: UserStore,
    changingPassword: Boolean,
    oldPassword: MutableState<String>,
    newLoginPassword: MutableState<String>,
    confirmLoginPassword: MutableState<String>,
    toast: MutableState<String?>,
    savingPassword: MutableState<Boolean>,
) {
    try {
        try {
            APIClient.put("/users/password", body)
            userStore.updateContact(hasPassword = true)
            oldPassword.value = ""
            newLoginPassword.value = ""
            confirmLoginPassword.value = ""
            toast.value = if (changingPassword) "密码修改成功" else "登录密码设置成功"
            userStore.fetchProfile()
        } catch (e: Exception) {
            toast.value = resolveErrorMessage(e, if (changingPassword) "修改失败" else "设置失败")
        }
    } finally {
        // savingPassword is only cleared here and never set, so the caller sets it before calling.
        // The finally block clears it on every exit.
        savingPassword.value = false
    }
}
