/*
 * Opens a conversation, optionally positioned at a message and carrying an action. It either
 * pushes the chat or replaces the current page with it.
 */
package app.navigation

import androidx.navigation.NavHostController

/** 打开会话并定位到消息、带上动作；replace 为 true 时替换当前页。 */
class MultiArgNavigationHandler(val navController: NavHostController, val kind: Int) : (Int, Int?, String?, Boolean) -> Unit {
    override fun invoke(conversationId: Int, messageId: Int?, action: String?, replace: Boolean) {
        val route = Routes.chatDetailRoute(conversationId, messageId, action, 0)
        if (replace) {
            navigateSafely(navController, route) {
                // The current destination is popped by its route pattern, including itself. If the
                // destination has no route, nothing is popped and the chat is simply pushed.
                navController.currentDestination?.route?.let { popUpTo(it) { inclusive = true } }
            }
        } else {
            navigateTo(navController, route)
        }
    }
}
