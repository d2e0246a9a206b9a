/*
 * Callable that passes both ids to Routes.chatDetailRoute and opens the resulting route through
 * navigateTo.
 */
package app.navigation

import androidx.navigation.NavHostController

/** 打开会话并定位到其中一条消息（聊天记录搜索结果）。 */
class TwoArgNavigationHandler(val navController: NavHostController, val kind: Int) : (Int, Int) -> Unit {
    override fun invoke(conversationId: Int, messageId: Int) {
        navigateTo(navController, Routes.chatDetailRoute(conversationId, messageId, null, 0))
    }
}
