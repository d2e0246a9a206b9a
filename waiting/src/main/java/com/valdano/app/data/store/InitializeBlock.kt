package com.valdano.app.data.store

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.User
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.repo.ConversationRepository
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.data.store.UserSessionCache
import com.valdano.app.util.AppLogger
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private suspend fun UserStore.initializeBlock() {
    // Logged out: role comes from the local override, else SEEKER, and no request is made.
    if (!TokenManager.hasAccessToken()) {
        val role = RolePrefs.getRoleOverride()?.let { UserRole.fromValue(it) } ?: UserRole.SEEKER
        mutableCurrentRole.value = role
        mutableIsLoading.value = false
        return
    }

    val cachedUser = UserSessionCache.loadProfile()
    val overrideRoleValue = RolePrefs.getRoleOverride()
    val overrideRole = overrideRoleValue?.let { UserRole.fromValue(it) }

    // 0. 先用本地缓存快速渲染（不阻塞 isLoading）
    mutableUserInfo.value = cachedUser
    mutableIsLoggedIn.value = true
    val initialRole = overrideRole
        ?: UserRole.fromValue(cachedUser?.role)
        ?: UserRole.SEEKER
    mutableCurrentRole.value = initialRole
    cachedUser?.hasResume?.let { mutableHasResume.value = it }
    cachedUser?.hasCompany?.let { mutableHasCompany.value = it }
    // Loading ends before the request, so the UI shows cached data; a failed refresh leaves those
    // cached values in place.
    mutableIsLoading.value = false

    // 1. 后台用 token 校验 + 刷新 profile
    try {
        val typeToken = object : TypeToken<User>() {}.type
        // Any exception keeps the cached state, and no error is rethrown.
        val user: User = APIClient.request(
            method = "GET",
            path = "/users/profile",
            type = typeToken
        )

        // Token 有效，后端值兜底，覆盖缓存
        val updatedUser = adjustHasCompany(user)
        mutableUserInfo.value = updatedUser
        mutableIsLoggedIn.value = true
        // 重新读取本地 override（请求期间可能已变化）
        val latestOverrideRole = RolePrefs.getRoleOverride()?.let { UserRole.fromValue(it) }
        val backendRole = UserRole.fromValue(updatedUser.role)
        // A local override wins over the backend role.
        val restoredRole = latestOverrideRole ?: backendRole
        mutableCurrentRole.value = restoredRole
        // 仅在本地没有 override 时才写后端角色，已有 override 则保护用户覆盖不被覆盖
        if (latestOverrideRole == null && backendRole != null) {
            // The first backend role is stored as the override, so later launches start from it;
            // the unread count refresh runs without blocking.
            RolePrefs.setRoleOverride(backendRole.value)
            viewModelScope.launch {
                ConversationRepository.refreshUnreadCount(null)
            }
        }
        // Null flags keep their previous values.
        updatedUser.hasResume?.let { mutableHasResume.value = it }
        updatedUser.hasCompany?.let { mutableHasCompany.value = it }

        // 2. 刷新缓存
        UserSessionCache.saveProfile(updatedUser)
        syncRoleDependentState()
    } catch (e: Exception) {
        // 只有 token 仍在时才记日志
        if (TokenManager.hasAccessToken()) {
            AppLogger.e("UserStore.initialize profile refresh failed", e)
        }
    }
}
