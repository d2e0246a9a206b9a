/*
 * Maps the messages page's no-argument actions to destinations by kind. Kinds 0 and 1 switch
 * bottom tabs through openTab, 2 opens chat search, and any other kind opens message settings.
 */
package app.navigation

import androidx.navigation.NavHostController

/** 消息页的无参跳转：按 kind 打开职位 Tab、人才 Tab、聊天搜索或消息设置。 */
class MessagesNavigationCallback(val navController: NavHostController, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> openTab(navController, "jobs")
            1 -> openTab(navController, "talents")
            2 -> navigateTo(navController, "im_search")
            else -> navigateTo(navController, "message_settings")
        }
    }
}

/** 切到另一个底部 Tab：保留各 Tab 的状态，不叠加页面。 */
internal fun openTab(navController: NavHostController, route: String) {
    navigateSafely(navController, route) {
        // Everything above the graph root is popped, and the state of the popped tab is saved.
        // restoreState then brings back the target tab's saved stack, so each tab resumes where it
        // was left.
        popUpTo(navController.graph.id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}
