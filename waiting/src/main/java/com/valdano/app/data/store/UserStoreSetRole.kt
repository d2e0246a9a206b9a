package com.valdano.app.data.store

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.RoleSwitchResponse
import com.valdano.app.data.model.UserRole

/** 通用角色切换动作：调后端换取对应 role 的 token，持久化会话并刷新角色依赖状态。 */
    suspend fun UserStore.setRole(
        role: UserRole,
        onSuccess: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null,
    ) {
        // Set before the request; the finally below clears it on success and failure alike, so the
        // switching flag never stays on.
        mutableIsSwitchingRole.value = true
        try {
            val payload: Map<String, String> = mapOf("role" to role.value)
            val type = object : TypeToken<RoleSwitchResponse>() {}.type
            val result: RoleSwitchResponse = APIClient.request("POST", "/users/switch-role", body = payload, type = type)
            // Tokens are stored before any local role state changes; a failed save throws into the
            // catch, leaving role, profile and prefs on the old role.
            if (!TokenManager.saveTokens(result.accessToken, result.refreshToken)) error("登录凭证保存失败，请重试")
            mutableCurrentRole.value = role
            mutableUserInfo.value = mutableUserInfo.value?.withLocalRole(role)
            mutableUserInfo.value?.let { UserSessionCache.saveProfile(it) }
            RolePrefs.setRoleOverride(role.value)
            syncRoleDependentState()
            onSuccess?.invoke()
        } catch (e: Exception) {
            onError?.invoke(e)
        } finally {
            mutableIsSwitchingRole.value = false
        }
    }
