/*
 * Sends client error reports to the "/client-errors" endpoint through APIClient.post2, and only
 * after privacy consent. reportError sends a report at once, with a debounce on repeats. Crash
 * reports take a different path: CrashHandler builds them with buildPayload and writes them
 * synchronously with savePendingReport. A later call to sendPendingReport uploads the saved report
 * and removes it. appContext must be set before anything saves or sends a pending report. All
 * uploads run on a shared IO coroutine scope, and their failures are ignored.
 */
package com.valdano.app.util

import android.content.Context
import android.os.Build
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.store.PrivacyPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 错误上报工具（支持待发送报告重试 + 频率保护）
 */
internal object CrashReporter {

    /**
     * Must be assigned before savePendingReport or sendPendingReport runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    /**
     * SupervisorJob keeps the scope usable after one upload coroutine fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val isReporting = AtomicBoolean(false)
    /**
     * Lets only one sendPendingReport upload run at a time. Every exit path of that method sets it
     * back to false.
     */
    private val isSending = AtomicBoolean(false)
    /**
     * When null, payloads carry "unknown" as the app version.
     */
    var appVersion: String? = null

    /** 最近一次上报的错误指纹，用于 Debounce */
    @Volatile private var lastReportKey: String = ""
    /**
     * Time in epoch milliseconds when lastReportKey was last accepted.
     */
    @Volatile private var lastReportTime: Long = 0L
    private const val DEBOUNCE_INTERVAL_MS = 10_000L

    /** 保存原始异常处理器 */
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Sends a report without a stack trace, asynchronously, and returns at once. There is no retry
     * and no persistence, so a failed upload is lost.
     */
    fun reportError(message: String, route: String? = null) {
        if (!PrivacyPrefs.isAgreed()) return
        val safeMessage = message.take(500)
        // Debounce 去重：相同消息 10 秒内不重复上报
        val key = "$safeMessage|$route"
        val now = System.currentTimeMillis()
        // Locking makes the compare-and-update of key and time atomic, so two threads with the
        // same error cannot both pass.
        synchronized(this) {
            // Example: a report at 0 ms is sent. The same message and route at 9,999 ms is
            // dropped. At 10,000 ms it is sent again and the window restarts. A different route
            // gives a different key, so it is never debounced.
            if (key == lastReportKey && now - lastReportTime < DEBOUNCE_INTERVAL_MS) return
            lastReportKey = key
            lastReportTime = now
        }
        val payload = buildPayload(safeMessage, null, route)
        scope.launch {
            try {
                APIClient.post2("/client-errors", payload)
            } catch (_: Throwable) {
                // 静默失败
            }
        }
    }

    /** 构建上报 payload */
    internal fun buildPayload(
        message: String,
        stack: String?,
        route: String?
    ): Map<String, String?> = buildMap {
        // Each field is capped: message at 500 characters, stack at 4000, route at 200 and device
        // model at 64.
        put("message", message.take(500))
        put("stack", stack?.take(4000))
        put("route", route?.take(200))
        put("clientPlatform", "android")
        put("appVersion", appVersion ?: "unknown")
        put("osVersion", "Android ${Build.VERSION.RELEASE}")
        put("deviceModel", "${Build.MANUFACTURER} ${Build.MODEL}".take(64))
    }

    /** 安全提取 JSON 字符串字段，空白值返回 null */
    private fun JSONObject.optNonBlankString(name: String): String? =
        if (isNull(name)) null
        else optString(name).takeIf { it.isNotBlank() }

    /** 将 payload 持久化到 SharedPreferences（commit 确保同步写入磁盘） */
    internal fun savePendingReport(payload: Map<String, String?>) {
        // Null values become JSONObject.NULL, so every key is written and reads back as null
        // through optNonBlankString.
        val json = JSONObject(payload.mapValues { (_, v) -> v ?: JSONObject.NULL })
        // Only one key is used, so each save overwrites any earlier unsent report.
        appContext.getSharedPreferences("valdano_pending_crash", 0)
            .edit()
            .putString("pending_report", json.toString())
            .commit()
    }

    /** 重试上次保存但未上报的错误 */
    fun sendPendingReport() {
        // A consent check and the isSending claim gate this method. The flag is released on each
        // early return below.
        if (!PrivacyPrefs.isAgreed()) return
        if (!isSending.compareAndSet(false, true)) return
        val prefs = appContext.getSharedPreferences("valdano_pending_crash", 0)
        val saved = prefs.getString("pending_report", null)
        if (saved.isNullOrBlank()) {
            isSending.set(false)
            return
        }
        // 预解析 payload
        val payload = try {
            // Every field is read through optNonBlankString, so a blank or JSON-null field is sent
            // as null.
            val json = JSONObject(saved)
            mapOf(
                "message" to json.optNonBlankString("message"),
                "stack" to json.optNonBlankString("stack"),
                "route" to json.optNonBlankString("route"),
                "clientPlatform" to json.optNonBlankString("clientPlatform"),
                "appVersion" to json.optNonBlankString("appVersion"),
                "osVersion" to json.optNonBlankString("osVersion"),
                "deviceModel" to json.optNonBlankString("deviceModel")
            )
        } catch (_: Exception) {
            // 损坏的 JSON 直接清理
            prefs.edit().remove("pending_report").apply()
            // A corrupt saved value is removed, so it cannot fail on every later call.
            isSending.set(false)
            return
        }
        scope.launch {
            val ok = try {
                // Any thrown error counts as a failed send. The saved report is then kept for the
                // next call.
                APIClient.post2("/client-errors", payload)
                true
            } catch (_: Throwable) {
                false
            }
            if (ok) {
                try {
                    // compare-and-remove：只有存储的报告未被更新时才清除
                    val current = prefs.getString("pending_report", null)
                    // A crash saved while this upload was in flight changes the stored string.
                    // That newer report is then kept.
                    if (current == saved) prefs.edit().remove("pending_report").apply()
                } catch (_: Throwable) {
                    // 忽略清除失败
                }
            }
            // 释放发送标记
            isSending.set(false)
        }
    }
}
