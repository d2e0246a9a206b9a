package app.navigation

import androidx.navigation.NavHostController

/** 聊天页与聊天设置页的无参跳转，按 kind 区分。 */
class NavigationAction3(val navController: NavHostController, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5, 10 -> navController.popBackStack()
            6 -> navigateTo(navController, "chat_settings")
            7 -> openTab(navController, "talents")
            8 -> openTab(navController, "jobs")
            9 -> navigateSafely(navController, "quick_login") { launchSingleTop = true }
        }
    }
}
