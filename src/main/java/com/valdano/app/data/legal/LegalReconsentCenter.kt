/*
 * Keeps one app-wide pending notice as a StateFlow in step with the server. refresh fetches
 * outside the mutex and applies the decide result under it. agree posts the accepted versions,
 * clears the notice itself and leans on refresh only after a 409.
 */
package com.valdano.app.data.legal

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.api.TokenManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 全局重签单例。[refresh] 对共享状态的读写都经同一个 [mutex]：
 * - [refresh]：拉取失败/解析异常 → Keep（不因网络清状态）；并发时只一次 check，epoch 防乱序。
 * - [agree]：POST /legal/consent；成功才清 pending（不重拉），409 → 强制重拉一次。
 * - [reset]：清 pending 并推进 epoch。
 */
object LegalReconsentCenter {

    private val mutex = Mutex()
    /**
     * Set and cleared under the mutex, so an overlapping refresh returns at once instead of
     * fetching a second time.
     */
    private var checking = false
    private var epoch = 0
    /** 上次成功拉取状态的时刻；失败不更新。 */
    private var checkedAt = 0L
    private const val RECHECK_INTERVAL_MS = 10 * 60 * 1000L  // 10 分钟

    private val _pending = MutableStateFlow<LegalUpdateNotice?>(null)
    val pending: StateFlow<LegalUpdateNotice?> = _pending

    /** 清 pending、推进 epoch（让在途 check 的结果被丢弃），并清零 checkedAt。 */
    fun reset() {
        epoch++
        _pending.value = null
        checkedAt = 0L  // 下次必重拉
    }

    /**
     * 查当前用户是否需补签新版协议。force=true 绕过重查间隔，强制重拉（用于 409 后）。
     * 无 token 时清 pending 并跳过。请求/解析异常 → Keep。
     *
     * 时序：加锁读当前 epoch；请求在锁外执行；应用结果时若 epoch 已变 → 丢弃。
     */
    suspend fun refresh(force: Boolean = false) {
        if (!TokenManager.hasAccessToken()) {
            _pending.value = null
            return
        }
        val token = mutex.withLock {
            if (checking) return  // 已有 check 在途
            // When checkedAt is 0 (no success yet, or after reset), the interval is skipped.
            // Otherwise a call 5 minutes after a success returns here, while one 11 minutes after
            // fetches. force lifts only this limit and not the in-flight one. Returning here
            // leaves checking untouched.
            if (!force && checkedAt > 0L && System.currentTimeMillis() - checkedAt < RECHECK_INTERVAL_MS) return  // 近期已确认
            checking = true
            epoch
        }
        try {
            val typ = object : TypeToken<LegalConsentStatus>() {}.type
            // 网络/解析异常 → null（即 Keep）
            val status = try {
                APIClient.request<LegalConsentStatus>("GET", "/legal/consent-status", null, type = typ)
            } catch (e: Exception) {
                null
            }
            mutex.withLock {
                if (epoch != token) return  // 锁外期间已 reset()
                // A failed fetch keeps the old checkedAt, so a failure never restarts the recheck
                // interval.
                if (status != null) checkedAt = System.currentTimeMillis()  // 只有成功才记录
                val notice = decide(status)
                when (notice) {
                    LegalReconsentDecision.Keep -> Unit  // 不动 pending
                    LegalReconsentDecision.Clear -> _pending.value = null
                    is LegalReconsentDecision.Prompt -> _pending.value = notice.notice
                }
            }
        } finally {
            // This runs on every exit once checking is set, including the discarded-epoch return.
            // Without it, a dropped result would block every later refresh.
            mutex.withLock { checking = false }
        }
    }

    /**
     * 用户在阻断页点同意后调。
     * 返回：OK=服务端已接受（清 pending）/ OUTDATED=409 版本不符（强制重拉新版）/ FAILED=其他异常。
     */
    suspend fun agree(notice: LegalUpdateNotice): LegalAgreeResult {
        return try {
            APIClient.post2(
                "/legal/consent",
                mapOf(
                    "userAgreementVersion" to notice.userAgreementVersion,
                    "privacyPolicyVersion" to notice.privacyPolicyVersion,
                ),
            )
            // checkedAt is not changed here, so the next refresh still waits out the interval from
            // the last successful fetch.
            _pending.value = null
            LegalAgreeResult.OK
        } catch (e: ApiException) {
            // A forced refresh still returns without fetching when another refresh is in flight.
            // OUTDATED is returned either way.
            if (e.code == 409) {
                // 版本不一致 → 强制重拉新版，调用方重展阻断
                refresh(force = true)
                LegalAgreeResult.OUTDATED
            } else LegalAgreeResult.FAILED
        } catch (e: Exception) {
            LegalAgreeResult.FAILED
        }
    }
}
