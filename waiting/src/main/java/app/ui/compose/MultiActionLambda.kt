package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.navigation.navigateSafely
import com.valdano.app.data.model.UserRole

/** kind 6：消息页未登录时去登录（按当前身份），并清掉待打开的推送目标。 */
class MultiActionLambda(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> {
                val role = (first as? UserRole ?: UserRole.SEEKER).value
                @Suppress("UNCHECKED_CAST")
                (third as MutableState<Any?>).value = null
                navigateSafely(second as NavHostController, "login/$role") { launchSingleTop = true }
            }
        }
    }
}
