/*
 * Runs one no-argument action chosen by kind, casting the two captured values to what that kind
 * needs. A kind not listed does nothing.
 */
package app.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.navigation.navigateSafely

/**
 * 无参动作：[kind] 选择行为，[first]、[second] 是该行为捕获的值。
 * 16：登录页返回；没有可退回的页面（如退出登录后直接打开登录页）时，以 second 路由为根打开。
 * 9：公众号绑定弹窗的“去绑定”（first 是弹窗状态，second 是 Context）。
 * 18：付费墙提示的“知道了”：关闭 first 这个提示；second 是调用方据以重建它的状态。
 */
class ActionRunner(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    constructor(dialog: MutableState<Boolean>, key: State<*>) : this(18, dialog, key)

    override fun invoke() {
        when (kind) {
            9 -> (first as app.ui.compose.WechatMpBindState).bind()
            18 -> @Suppress("UNCHECKED_CAST") (first as MutableState<Boolean>).value = false
            16 -> {
                val navController = first as NavHostController
                // popBackStack returns false when there is nothing to go back to. The route in
                // second then opens with the whole stack cleared, so it becomes the root.
                if (!navController.popBackStack()) {
                    navigateSafely(navController, second as String) { popUpTo(0) { inclusive = true } }
                }
            }
        }
    }
}
