/*
 * Stores the two tokens in private SharedPreferences, opened lazily through ValdanoApp.appContext,
 * so no call may run before the Application's onCreate. Reads treat blank values as absent.
 * saveTokens, saveAccessToken and clear each pass the new access token to TenantManager, so the
 * tenant id follows the session.
 */
package com.valdano.app.data.api

import android.content.Context
import android.content.SharedPreferences
import com.valdano.app.ValdanoApp

/**
 * 登录凭证：access / refresh token 持久化在 SharedPreferences（valdano_token_prefs）。
 * 每次写入或清除后通知 [TenantManager] 重新读取当前租户。
 */
object TokenManager {

    private const val PREF_NAME = "valdano_token_prefs"
    private const val KEY_ACCESS_TOKEN = "access_token"
    private const val KEY_REFRESH_TOKEN = "refresh_token"

    private val prefs: SharedPreferences by lazy {
        ValdanoApp.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    val accessToken: String? get() = getToken(KEY_ACCESS_TOKEN)

    val refreshToken: String? get() = getToken(KEY_REFRESH_TOKEN)

    /** 按 key（access_token / refresh_token）读取已存 token；空串视为无 */
    fun getToken(key: String): String? = prefs.getString(key, null)?.takeIf { it.isNotBlank() }

    fun hasAccessToken(): Boolean = accessToken != null

    /** 同步落盘两枚 token；refreshToken 为空时清除旧的。返回是否写入成功 */
    fun saveTokens(accessToken: String, refreshToken: String?): Boolean {
        val editor = prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken)
        // A null or empty refresh token removes the stored one instead of keeping a stale value.
        if (refreshToken.isNullOrEmpty()) editor.remove(KEY_REFRESH_TOKEN) else editor.putString(KEY_REFRESH_TOKEN, refreshToken)
        // commit writes synchronously and reports success; TenantManager is notified even when
        // commit returns false.
        return editor.commit().also { TenantManager.onAccessTokenChanged(accessToken) }
    }

    fun saveAccessToken(token: String) {
        // apply writes to disk in the background, but the next read from prefs already sees the
        // new value.
        prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply()
        TenantManager.onAccessTokenChanged(token)
    }

    fun saveRefreshToken(token: String) {
        // This does not notify TenantManager, since the tenant id is read from the access token
        // only.
        prefs.edit().putString(KEY_REFRESH_TOKEN, token).apply()
    }

    fun clearRefreshToken() {
        prefs.edit().remove(KEY_REFRESH_TOKEN).apply()
    }

    /** 登出：清除两枚 token */
    fun clear() {
        // Both removals go through one edit; TenantManager is then reset to null.
        prefs.edit().remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).apply()
        TenantManager.onAccessTokenChanged(null)
    }
}
