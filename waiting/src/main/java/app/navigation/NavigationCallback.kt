package app.navigation

import androidx.navigation.NavHostController

/** 无参跳转：kind 29 打开通知列表。 */
class NavigationCallback(val navController: NavHostController, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            29 -> navigateTo(navController, "notifications")
        }
    }
}
