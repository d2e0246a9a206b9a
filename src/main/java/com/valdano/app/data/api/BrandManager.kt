/*
 * Publishes the branding of the current tenant as a StateFlow, backed by one JSON entry per tenant
 * in SharedPreferences. After start(), each tenantId emission first publishes that tenant's cached
 * brand (or null) and then fetches a fresh copy in the background, which overwrites both the cache
 * and the published value. A signed-out state (no current tenant) publishes null. parseColor is a
 * standalone helper for turning the brand's hex strings into Compose colors.
 */
package com.valdano.app.data.api

import android.content.Context
import com.valdano.app.ValdanoApp
import androidx.compose.ui.graphics.Color
import com.google.gson.reflect.TypeToken
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 企业品牌管理器：跟当前登录用户租户走；
 * 每个租户一份缓存（SharedPreferences），先读缓存再静默刷新。
 */
object BrandManager {

    private const val PREF_NAME = "valdano_brand_prefs"
    private const val KEY_PREFIX = "brand_json_"

    /** 延迟获取 SP */
    private val prefs by lazy {
        ValdanoApp.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and Dispatchers.IO covers
     * both the preference reads and the network call.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _brand = MutableStateFlow<TenantBrand?>(null)
    val brand: StateFlow<TenantBrand?> = _brand

    /** 当前租户品牌（未加载时为 null）。 */
    @JvmName("brandFlow")
    fun getBrand(): StateFlow<TenantBrand?> = brand

    /**
     * 解析十六进制颜色（6 位或 8 位，可带 #）
     * 返回 null 时调用方应走 theme 默认色
     */
    fun parseColor(hex: String?): Color? {
        // For example, "#336699" becomes "336699", which has 6 digits and gets an opaque alpha
        // (0xFF336699). Null, an empty string, a length other than 6 or 8, or non-hex digits all
        // end in null.
        val s = hex?.trim()?.removePrefix("#") ?: return null
        return try {
            when (s.length) {
                6 -> Color(s.toLong(16) or 0xFF000000L)
                8 -> Color(s.toLong(16))
                else -> null
            }
        } catch (_: NumberFormatException) {
            null
        }
    }

    private fun readCache(tenantId: Int): TenantBrand? {
        val json = prefs.getString(KEY_PREFIX + tenantId, null) ?: return null
        return try {
            APIClient.gson.fromJson(json, TenantBrand::class.java)
        } catch (e: Exception) {
            // A corrupt cache entry is logged and treated as "no cache"; it is not removed and
            // stays until the next successful fetch overwrites it.
            AppLogger.e("BrandManager.readCache parse failed tenant=$tenantId", 4, e)
            null
        }
    }

    /** GET /tenants/{id}/brand 拿到后写盘缓存；仅当当前租户仍是它才发布 */
    private suspend fun fetchAndCache(tenantId: Int) {
        try {
            val type = object : TypeToken<TenantBrand>() {}.type
            val b: TenantBrand = APIClient.requestOn(
                method = "GET", path = "/tenants/$tenantId/brand", body = null,
                type = type,
            )
            // The cache is written even if the user has already switched tenants, so a later
            // switch back starts from fresh data.
            prefs.edit().putString(KEY_PREFIX + tenantId, APIClient.gson.toJson(b)).apply()
            // This skips publishing when the tenant changed during the request, so a slow response
            // cannot show a previous tenant's brand.
            if (TenantManager.currentTenantId() == tenantId) _brand.value = b
        } catch (e: Exception) {
            AppLogger.e("BrandManager.fetch failed tenant=$tenantId", 4, e)
        }
    }

    /** 开始监听租户变化 */
    fun start() {
        // 租户变化 → 先用该租户缓存（可能 null）铺底 再静默刷新；未登录置 null
        scope.launch {
            TenantManager.tenantId.collect {
                val tenantId = TenantManager.currentTenantId()
                if (tenantId == null) {
                    _brand.value = null
                    return@collect
                }
                // Publishing the cached value, even null, before the fetch clears the old tenant's
                // brand right away; callers fall back to theme defaults while it is null.
                _brand.value = readCache(tenantId)
                fetchAndCache(tenantId)
            }
        }
    }
}
