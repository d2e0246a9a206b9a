/*
 * Saves one edited profile field with a PUT and writes the result back into the screen's Compose
 * state. On success it refreshes the store, closes the editor and shows a saved toast. On failure
 * it only shows a toast and leaves the editor open with the typed value, so the user can retry.
 * savingFieldState is only reset to false here, in finally, and never set to true, so setting it
 * is left to the caller.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.User
import com.valdano.app.data.store.UserStore

/** 保存单个字段：PUT /users/profile + userStore.fetchProfile(). */
suspend fun saveProfileField(
    field: ProfileEditingField,
    value: String,
    userStore: UserStore,
    nicknameState: MutableState<String>,
    contactPhoneState: MutableState<String>,
    wechatIdState: MutableState<String>,
    editingFieldState: MutableState<ProfileEditingField?>,
    editingValueState: MutableState<String>,
    toastState: MutableState<String?>,
    savingFieldState: MutableState<Boolean>,
) {
    try {
        // This when has to cover every ProfileEditingField value, so a new field needs its JSON
        // key here and a matching branch below.
        val key = when (field) {
            ProfileEditingField.NICKNAME -> "nickname"
            ProfileEditingField.CONTACT_PHONE -> "contactPhone"
            ProfileEditingField.WECHAT_ID -> "wechatId"
        }
        val map: Map<String, Any?> = mapOf(key to value)
        val t = object : TypeToken<User>() {}.type
        val user: User = APIClient.requestOn(
            method = "PUT",
            path = "/users/profile",
            body = map,
            type = t,
        )
        // 用返回 user 字段更新本地 state, 字段为空时保留输入值.
        when (field) {
            ProfileEditingField.NICKNAME -> nicknameState.value = user.nickname ?: value
            ProfileEditingField.CONTACT_PHONE -> contactPhoneState.value = user.contactPhone ?: value
            ProfileEditingField.WECHAT_ID -> wechatIdState.value = user.wechatId ?: value
        }
        // The refetch runs after the local state is already updated. If fetchProfile throws, the
        // field keeps its new value, but the editor stays open and the failure toast is shown.
        userStore.fetchProfile()
        editingFieldState.value = null
        editingValueState.value = ""
        toastState.value = "已保存"
    } catch (e: Exception) {
        // Any exception from the request or the refetch ends up here, replacing whatever toast was
        // showing.
        toastState.value = toastMessageFor(e, "保存失败")
    } finally {
        savingFieldState.value = false
    }
}
