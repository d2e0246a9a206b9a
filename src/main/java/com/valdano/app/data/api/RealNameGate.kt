/*
 * Keeps one pending real-name prompt in a StateFlow: show replaces it, and dismiss runs its
 * onDismiss and clears it. guard adds a Silent element to the coroutine context, so requests made
 * inside the block, including nested suspend calls, carry the marker.
 */
package com.valdano.app.data.api

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 实名认证门禁：后端返回 REAL_NAME_REQUIRED 时由 APIClient 弹出提示（[pending]，宿主页面负责展示）；
 * 在 [guard] 内发出的请求不自动弹出，由调用方自行处理。
 */
object RealNameGate {

    private const val CODE = "REAL_NAME_REQUIRED"
    private const val DEFAULT_MESSAGE = "请先完成实名认证"

    /** 协程上下文中带有该 key 时，APIClient 不弹实名提示 */
    object SilentKey : CoroutineContext.Key<Silent>

    /**
     * Each guard call creates a new instance; lookups only use SilentKey.
     */
    class Silent : AbstractCoroutineContextElement(SilentKey)

    class Prompt(val message: String, val onDismiss: (() -> Unit)?)

    private val _pending = MutableStateFlow<Prompt?>(null)
    val pending: StateFlow<Prompt?> = _pending.asStateFlow()

    /** 后端 message 优先，缺省用默认文案 */
    fun buildMessage(msg: String?, detail: String?): String =
        msg?.trim()?.takeIf { it.isNotEmpty() } ?: DEFAULT_MESSAGE

    fun show(message: String, onDismiss: (() -> Unit)? = null) {
        _pending.value = Prompt(message, onDismiss)
    }

    /** 关闭提示并执行其 onDismiss */
    fun dismiss() {
        // The callback runs before the value is cleared, so pending still holds this prompt while
        // it runs.
        _pending.value?.onDismiss?.invoke()
        _pending.value = null
    }

    /**
     * Only an ApiException with this bizCode matches; any other throwable, or a null bizCode,
     * yields false.
     */
    fun isRealNameRequired(e: Throwable): Boolean = (e as? ApiException)?.bizCode == CODE

    fun message(e: Throwable): String = buildMessage(e.message, null)

    /** 静默执行：其中的请求遇到实名要求只抛错不弹提示 */
    suspend fun <T> guard(block: suspend () -> T): T = withContext(Silent()) { block() }
}
