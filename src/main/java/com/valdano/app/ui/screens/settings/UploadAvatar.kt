/*
 * Reads a picked image, compresses it, uploads it, then sets the profile's avatar to the uploaded
 * URL and resyncs the user store. The uploading flag is set first and cleared in finally, so it
 * covers the whole chain. Any exception stops the later steps and becomes a toast.
 */
package com.valdano.app.ui.screens.settings

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ImageCompressor
import com.valdano.app.data.model.User
import com.valdano.app.data.store.ProfileSyncMode
import com.valdano.app.data.store.UserStore

/**
 * 读取所选图片, 压缩后上传为头像, 再 PUT /users/profile 并同步用户资料.
 */
suspend fun uploadAvatar(
    context: Context,
    uri: Uri,
    userStore: UserStore,
    uploading: MutableState<Boolean>,
    avatar: MutableState<String>,
    toast: MutableState<String?>,
) {
    uploading.value = true
    try {
        // A null stream from the resolver becomes an exception, so it takes the same toast path as
        // network errors.
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw IllegalStateException("图片读取失败")
        // 上传前压缩图片.
        val compressed = ImageCompressor.compress(bytes)
        val up = APIClient.upload("/upload/avatar", "avatar.jpg", compressed, "image/jpeg")
        val body: Map<String, Any> = mapOf("avatar" to up.url)
        val t = object : TypeToken<User>() {}.type
        APIClient.requestOn<User>(
            method = "PUT",
            path = "/users/profile",
            body = body,
            type = t,
        )
        // The User returned by the PUT is discarded. The local avatar takes the upload URL, and
        // only once the PUT succeeds, so a failed PUT keeps the old avatar shown.
        avatar.value = up.url
        // If this sync fails, the avatar state already holds the new URL while the toast reports
        // the failure.
        userStore.syncProfileNow(ProfileSyncMode.PRESERVE_CURRENT_ROLE)
        toast.value = "已更新"
    } catch (e: Exception) {
        toast.value = toastMessageFor(e, "上传失败")
    } finally {
        uploading.value = false
    }
}
