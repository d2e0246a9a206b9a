package app.navigation

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import app.ui.compose.AccountLinkGateAction
import app.ui.theme.AppColors
import com.valdano.app.data.account.AccountLinkGate

/**
 * Shows AccountLinkGate's prompt over any page. A revoked link (the session was logged out with
 * ACCOUNT_LINK_REVOKED) shows its reason and opens quick login; a company account asked to switch
 * to the seeker role is told so and may open the account switcher to go back to its personal account.
 */
@Composable
fun AccountLinkGateHost(navController: NavHostController) {
    val prompt by AccountLinkGate.prompt.collectAsState()
    val current = prompt ?: return
    val close = AccountLinkGateAction(current, { }, 1)
    when (current) {
        is AccountLinkGate.Prompt.Revoked -> AlertDialog(
            onDismissRequest = close::invoke,
            title = { Text("企业权限已取消") },
            text = { Text(current.message) },
            confirmButton = {
                TextButton(onClick = AccountLinkGateAction(current, {
                    navigateSafely(navController, "quick_login") { launchSingleTop = true }
                }, 0)::invoke) { Text("重新登录", color = AppColors.primary) }
            },
        )
        AccountLinkGate.Prompt.SwitchBack -> AlertDialog(
            onDismissRequest = close::invoke,
            title = { Text("无法切换为求职者") },
            text = { Text("企业账号不能切换为求职者，请先切换回个人账号") },
            confirmButton = {
                TextButton(onClick = AccountLinkGateAction(current, { navigateTo(navController, "switch_company") }, 0)::invoke) {
                    Text("切换账号", color = AppColors.primary)
                }
            },
            dismissButton = { TextButton(onClick = close::invoke) { Text("取消") } },
        )
    }
}
