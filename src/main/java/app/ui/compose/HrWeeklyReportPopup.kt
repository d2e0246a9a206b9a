/*
 * Shows the recruiter's weekly report dialog from HrWeeklyReportCenter's shared state. An effect
 * resets or checks the center as page visibility, login, role, enabled flag or user id change. The
 * dialog then renders whatever popup the center publishes.
 */
@file:JvmName("HrWeeklyReportPopup")

package app.ui.compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import app.navigation.navigateSafely
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.HrWeeklyReportCenter
import com.valdano.app.data.store.UserStore

/**
 * 招聘方的「数据周报」弹窗：在 [visible] 的页面上、已登录（[active]）且 [enabled] 时按周检查一次，
 * 报告就绪即弹出；「查看」打开招聘数据，两个按钮都记本周已看。
 */
@Composable
fun HrWeeklyReportPopupHost(
    navController: NavHostController,
    userStore: UserStore,
    visible: Boolean,
    active: Boolean,
    userRole: UserRole?,
    enabled: Boolean,
) {
    val userId = userStore.userInfo.collectAsState().value?.id
    LaunchedEffect(visible, active, userRole, enabled, userId) {
        // Logging out or leaving the recruiter role resets the center. Otherwise the check runs
        // only on a visible, enabled page with a known user id. It is handed a lambda that reads
        // the current role from userStore each time it is called.
        if (!active || userRole != UserRole.RECRUITER) HrWeeklyReportCenter.reset()
        else if (visible && enabled && userId != null) HrWeeklyReportCenter.check(userId) { userStore.currentRole.value == UserRole.RECRUITER }
    }
    val popup = HrWeeklyReportCenter.popup.collectAsState().value
    if (!visible || popup == null) return
    fun close() {
        HrWeeklyReportCenter.markPopupSeen()
        HrWeeklyReportCenter.dismissPopup()
    }
    // Back or an outside tap only dismisses. It skips markPopupSeen, unlike the two buttons, so
    // the week is not recorded as seen.
    AlertDialog(
        onDismissRequest = { HrWeeklyReportCenter.dismissPopup() },
        title = { Text("本周招聘数据周报已生成") },
        text = { Text(if (popup.unreadCount > 0) "你有 ${popup.unreadCount} 份新简历未查看，看看本周的招聘数据吧。" else "看看本周的招聘数据吧。") },
        confirmButton = {
            TextButton(onClick = {
                close()
                navigateSafely(navController, "recruit_data") { launchSingleTop = true }
            }) { Text("查看") }
        },
        dismissButton = { TextButton(onClick = { close() }) { Text("知道了") } },
    )
}
