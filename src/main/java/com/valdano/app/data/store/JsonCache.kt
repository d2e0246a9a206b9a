/*
 * Caches any value as a JSON string in one SharedPreferences file, with every key prefixed by the
 * current tenant. write serializes and read deserializes with APIClient's shared Gson, and both
 * log and swallow exceptions, so a corrupt or mismatched entry reads as a miss.
 */
package com.valdano.app.data.store

import com.valdano.app.ValdanoApp
import android.content.Context
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TenantManager
import com.valdano.app.util.AppLogger
import java.lang.reflect.Type

/**
 * 通用 JSON 磁盘缓存。SharedPreferences + 租户隔离 key,复用 APIClient 的 Gson;
 * 解码失败当 miss(从不抛)。
 */
object JsonCache {

    private const val PREF_NAME = "valdano_json_cache"
    private val prefs by lazy {
        ValdanoApp.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /** 缓存 key 租户隔离:键名前拼 `t<tenantId>_`,租户 A 写的缓存不被租户 B 读走。 */
    fun tenantScopedKey(name: String): String {
        // With no tenant the id falls back to 0; for example, tenant 12 and name "feed" give
        // "t12_feed", and no tenant gives "t0_feed".
        val tid = TenantManager.currentTenantId() ?: 0
        return "t${tid}_$name"
    }

    /** 取缓存并按 [type] 反序列化;任何异常(损坏/类型变更/Gson 异常)→ null(视作 miss)。 */
    fun <T> read(name: String, type: Type): T? {
        // A prefs failure is logged and returns null, while a missing key reaches the elvis and
        // returns null without logging.
        val json = try {
            prefs.getString(tenantScopedKey(name), null)
        } catch (e: Exception) {
            AppLogger.e("JsonCache.read prefs failed name=$name", throwable = e)
            return null
        } ?: return null
        return try {
            APIClient.gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            AppLogger.e("JsonCache.read parse failed name=$name", throwable = e)
            null
        }
    }

    /** 按 [T] 的类型读取缓存。 */
    inline fun <reified T> read(name: String): T? =
        read<T>(name, object : TypeToken<T>() {}.type)

    /** 写缓存;[value] 为 null 直接忽略(不覆盖已有副本)。 */
    fun write(value: Any?, name: String) {
        if (value == null) return
        try {
            val json = APIClient.gson.toJson(value)
            prefs.edit().putString(tenantScopedKey(name), json).apply()
        } catch (e: Exception) {
            AppLogger.e("JsonCache.write failed name=$name", throwable = e)
        }
    }
}
