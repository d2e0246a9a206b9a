/*
 * Derives the current tenant from the access token's JWT payload and exposes it as a StateFlow,
 * seeded from the stored token on first access and recomputed each time TokenManager reports a
 * token change.
 */
package com.valdano.app.data.api

import android.util.Base64
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * 当前租户：跟当前登录用户走，取自 access token（JWT）载荷里的 tenantId；未登录或无该字段时为 null。
 */
object TenantManager {

    private val _tenantId = MutableStateFlow(tenantIdOf(TokenManager.accessToken))
    val tenantId: StateFlow<Int?> = _tenantId.asStateFlow()

    fun currentTenantId(): Int? = _tenantId.value

    /** TokenManager 写入或清除 access token 后调用 */
    internal fun onAccessTokenChanged(accessToken: String?) {
        _tenantId.value = tenantIdOf(accessToken)
    }

    private fun tenantIdOf(accessToken: String?): Int? = try {
        // The payload is the second dot-separated segment; a token without a dot gives null.
        val payload = accessToken?.split('.')?.getOrNull(1)
        if (payload == null) null else {
            // Decoded as URL-safe base64 without padding; any decode or JSON error falls to the
            // catch and yields null.
            val json = JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8))
            // Numbers and numeric strings are both accepted: 7 and "7" give 7, while "abc" or a
            // missing key give null; toInt truncates a fractional value.
            when (val v = json.opt("tenantId")) {
                is Number -> v.toInt()
                is String -> v.toIntOrNull()
                else -> null
            }
        }
    } catch (_: Exception) {
        null
    }
}
