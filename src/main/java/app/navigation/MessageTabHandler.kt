/*
 * Opens a detail page from the interaction list on the messages page. Kind 0 treats the id as a
 * resume id for talent detail; any other kind opens job detail. The caller fills the two state
 * holders.
 */
package app.navigation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * 消息页「互动」里点开一个人或职位：kind 0 打开人才详情（简历 id），kind 1 打开职位详情。
 * 当前 Tab 与子项已在 indexState / valueState 中，返回时消息页据此恢复。
 */
class MessageTabHandler(
    val navController: NavHostController,
    val indexState: MutableIntState,
    val valueState: MutableState<String>,
    val kind: Int,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        val route = if (kind == 0) {
            // Tagged "interaction", with no job, title or application attached.
            Routes.talentDetailRoute(id, "interaction", null, null, null)
        } else {
            // Job detail opens with "messages" among its arguments, alongside null, 0 and false.
            Routes.jobDetailRoute(id, null, 0, "messages", false)
        }
        navigateTo(navController, route)
    }
}
