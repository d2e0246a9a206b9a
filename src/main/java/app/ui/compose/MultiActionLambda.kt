/*
 * Runs one of two captured actions chosen by kind, casting the captured values to the types that
 * action expects; any other kind does nothing.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.navigation.navigateSafely
import com.valdano.app.data.model.UserRole
import com.valdano.app.ui.screens.auth.clearLoading

/**
 * 无参动作：[kind] 选择行为，[first]、[second]、[third] 是该行为捕获的值。
 * 6：消息页未登录时按当前身份（first）去登录（second 为 NavHostController），并清掉待打开的推送目标（third）。
 * 10：一键登录授权页上改用其他方式登录：复位加载标记，再以所选身份转到验证码登录（first）。
 */
class MultiActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    /**
     * The casts check only raw types, so callers must capture values of exactly the types each
     * kind uses.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            6 -> {
                // A first that is not a UserRole falls back to SEEKER, so the route gets a role
                // value in every case.
                val role = (first as? UserRole ?: UserRole.SEEKER).value
                (third as MutableState<Any?>).value = null
                navigateSafely(second as NavHostController, "login/$role") { launchSingleTop = true }
            }
            10 -> {
                clearLoading(second as MutableState<Boolean>)
                (first as (UserRole) -> Unit).invoke((third as MutableState<UserRole>).value)
            }
        }
    }
}
