/*
 * Callable that turns a message-page argument into navigation, with kind choosing whether the
 * argument is a route or a conversation id.
 */
package app.navigation

import androidx.navigation.NavHostController

/** 消息页的带参跳转：kind 10 打开任意 route，kind 11 打开会话。 */
class NavigationHandler(val navController: NavHostController, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kind 10 casts the argument to String. Every other kind casts it to Int for a chat
            // detail route.
            10 -> navigateTo(navController, p1 as String)
            else -> navigateTo(navController, Routes.chatDetailRoute(p1 as Int, null, null, 0))
        }
    }
}
