package app.ui.compose

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.UserRole
import com.valdano.app.ui.screens.auth.clearLoading

/**
 * 无参动作：[kind] 选择行为，[first]、[second]、[third] 是该行为捕获的值。
 * 10：一键登录授权页上改用其他方式登录：复位加载标记，再以所选身份转到验证码登录（first）。
 */
class MultiActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            10 -> {
                clearLoading(second as MutableState<Boolean>)
                (first as (UserRole) -> Unit).invoke((third as MutableState<UserRole>).value)
            }
        }
    }
}
