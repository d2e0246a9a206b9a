/*
 * Sends funnel events for the seeker registration flow on a background scope. An event is sent
 * only when an access token exists, and every failure is ignored. setContext stores the job and
 * source that recordWithContext and onEnter attach to their events. setRestoring and
 * markSuppressNextEnter set one-shot flags, which the next onEnter call reads and then clears.
 * These fields are plain mutable state with no locking.
 */
package com.valdano.app.ui.screens.resume

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.ui.screens.jobs.JobExposureBatcher
import kotlinx.coroutines.launch

/**
 * 求职者注册流程漏斗埋点上报器。
 * 只在 token 存在时上报;fire-and-forget,任何失败静默吞掉。
 */
object SeekerRegisterTracker {

    private var contextJobId: Int? = null
    private var contextSource: String? = null
    private var restoring = false
    private var suppressNextEnter = false

    /** 当前岗位上下文。 */
    fun currentJobId(): Int? = contextJobId

    /** 当前来源,未设置时为 other。 */
    fun currentSource(): String = contextSource ?: "other"

    /** Gate 步骤上报。 */
    fun recordGate(action: String, source: String?) = record("gate", action, source, null)

    /** The static form the chat's Java actions call, with the tracker passed first. */
    @JvmStatic
    fun recordGate(tracker: SeekerRegisterTracker, action: String, source: String?) = tracker.recordGate(action, source)

    /**
     * Builds the body and skips any key whose value is absent: a null source is omitted, and the
     * platform value is always android.
     */
    fun record(step: String, action: String, source: String?, jobId: Int?) {
        if (!TokenManager.hasAccessToken()) return
        val body = buildMap<String, Any> {
            put("step", step)
            put("action", action)
            source?.let { put("source", it) }
            // A jobId of 0 or -3 is left out of the body; a jobId of 42 is sent.
            jobId?.takeIf { it > 0 }?.let { put("jobId", it) }
            put("platform", "android")
        }
        // The launch returns at once, and runCatching keeps a network error from reaching the
        // shared scope.
        JobExposureBatcher.processScope.launch { runCatching { APIClient.post2("/seeker-register-events", body) } }
    }

    /** 设置岗位与来源上下文,非正数的岗位 id 视为无。 */
    fun setContext(jobId: Int?, source: String) {
        val safeJobId = jobId?.takeIf { it > 0 }
        contextSource = source
        contextJobId = safeJobId
    }

    /** 标记当前进场为恢复(restore)。 */
    fun setRestoring(value: Boolean) { restoring = value }

    /** 标记下一次进场不上报,只消费恢复标记。 */
    fun markSuppressNextEnter() { suppressNextEnter = true }

    /** 上报一次带当前岗位上下文的事件(source + jobId)。 */
    fun recordWithContext(step: String, action: String) = record(step, action, source = currentSource(), jobId = contextJobId)

    /**
     * 入场事件专属入口:带上完整岗位上下文(source/jobId)与 restore 区分,
     * 并消费一次性标记。
     */
    fun onEnter(step: String) {
        // A suppressed entry sends nothing but still clears restoring, so a restore flag meant for
        // it does not label the next entry.
        if (suppressNextEnter) {
            suppressNextEnter = false
            restoring = false
            return
        }
        record(
            step = step,
            action = if (restoring) "restore" else "enter",
            source = currentSource(),
            jobId = contextJobId,
        )
        // Clearing this after each send means only the first entry after setRestoring(true) is
        // reported as restore.
        restoring = false
    }
}
