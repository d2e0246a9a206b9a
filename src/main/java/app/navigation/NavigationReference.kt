/*
 * Consumes a pending route once: an explicit argument wins over the stored value, which is cleared
 * before navigating.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/** 打开推送带来的待跳转 route（为空时用 pendingState 里保存的），跳转后清空。 */
class NavigationReference(
    val navController: NavHostController,
    val pendingState: MutableState<Any?>,
    val kind: Int,
) : (String?) -> Unit {
    override fun invoke(route: String?) {
        // A null argument with no String stored returns without clearing anything.
        val target = route ?: pendingState.value as? String ?: return
        pendingState.value = null
        navigateTo(navController, target)
    }
}
