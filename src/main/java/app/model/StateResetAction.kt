/*
 * Resets a captured Compose state by kind. Kind 17 sets it to null; any other kind leaves it as it
 * is.
 */
package app.model

import androidx.compose.runtime.MutableState

/**
 * 无参动作：[kind] 选择把 [state] 重置成什么。
 * 17：充值弹窗的“知道了”，清掉客服电话（弹窗随之关闭）。
 */
class StateResetAction(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            17 -> (state as MutableState<Any?>).value = null
        }
    }
}
