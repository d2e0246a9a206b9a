package com.valdano.app.ui.screens.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 会话标记 change handler：持 [scope] + session + ui 三个引用，每次调用在 [scope] 中
 * 启动协程执行 [applySessionFlag]。
 *
 * 入参顺序：flag key 在前、flagValue 在后（与 [applySessionFlag] 一致）。
 */
internal class SessionFlagHandler(
    private val scope: CoroutineScope,
    private val session: ChatDetailSessionState,
    private val ui: ChatDetailUiState,
) : (Int, Boolean) -> Unit {
    /**
     * Returns before the flag is applied. Each call starts its own coroutine, so completion order
     * is not tied to call order.
     */
    override fun invoke(key: Int, flagValue: Boolean) {
        scope.launch { applySessionFlag(key, flagValue, session, ui) }
    }
}
