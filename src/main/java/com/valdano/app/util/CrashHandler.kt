/*
 * Saves a report of any uncaught exception for a later upload, but only after privacy consent. It
 * then always hands the exception on to the handler saved in CrashReporter.previousHandler.
 */
package com.valdano.app.util

import com.valdano.app.data.store.PrivacyPrefs
import java.io.PrintWriter
import java.io.StringWriter

/**
 * 全局异常处理器 — 捕获未处理崩溃，写入 PendingReport 后交给原异常处理器。
 */
internal class CrashHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            if (PrivacyPrefs.isAgreed()) {
                // Falls back to the exception's simple class name when it has no message, so the
                // report always has a message.
                val message = e.message ?: e.javaClass.simpleName
                val stack = StringWriter().also { sw ->
                    val pw = PrintWriter(sw)
                    e.printStackTrace(pw)
                    pw.flush()
                }.toString()
                // The route is null here because no screen route is known at crash time.
                val payload = CrashReporter.buildPayload(message, stack, null)
                CrashReporter.savePendingReport(payload)
            }
        } catch (_: Throwable) {
        }
        // This runs after the try/catch, so the previous handler is reached even if saving the
        // report threw.
        CrashReporter.previousHandler?.uncaughtException(t, e)
    }
}
