/*
 * Supplies one device identifier per app install. The first read of deviceId generates a random
 * UUID and stores it in SharedPreferences, and later reads, including after a restart, return the
 * stored value.
 */
package com.valdano.app.data.api

import android.content.Context
import com.valdano.app.ValdanoApp
import java.util.UUID

/**
 * 永久设备标识符：SharedPreferences 首次生成 UUID 并持久化。
 */
object DeviceIdManager {

    private const val PREF_NAME = "valdano_device_prefs"
    private const val KEY_DEVICE_ID = "x_device_id"

    /** 延迟获取 SP */
    private val prefs by lazy {
        ValdanoApp.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /** 永久设备 ID（首次生成持久化 此后恒定一份不变） */
    val deviceId: String by lazy {
        prefs.getString(KEY_DEVICE_ID, null) ?: run {
            val newId = UUID.randomUUID().toString()
            // apply() writes asynchronously, but the lazy value is already fixed for this process.
            prefs.edit().putString(KEY_DEVICE_ID, newId).apply()
            newId
        }
    }
}
