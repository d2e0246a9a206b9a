/*
 * Settings screen opened from the mine page. It shows three card groups of rows (account, messages
 * and general, then help and legal), and each row navigates by a route string. The two agreement
 * rows build a route with the slug and a URL-encoded title as query parameters.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.settings.SettingsGroup
import java.net.URLEncoder

/** “我的”页进入的设置：账号、消息、隐私与关于。 */
@Composable
fun MineSettingsScreen(userStore: UserStore, onNavigate: (String) -> Unit, onBack: () -> Unit) {
    // Collected as state, so the masked phone updates when the stored user info changes.
    val user = userStore.userInfo.collectAsState().value
    // A null user or phone becomes an empty string, which fails the 11-character check below.
    val phone = user?.phone.orEmpty()
    // The title is form-encoded in UTF-8 so non-ASCII text survives in the route; the slug is
    // inserted as it is.
    fun agreement(slug: String, title: String) = "agreement?slug=$slug&title=" + URLEncoder.encode(title, "UTF-8")

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("设置", onBack)
        // navigationBarsPadding comes after the fixed paddings, so the last group stays above the
        // system navigation bar when scrolled to the end.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 12.dp)
                .padding(top = 12.dp, bottom = 24.dp).navigationBarsPadding(),
        ) {
            // The phone is masked only at exactly 11 characters, for example 13812345678 becomes
            // 138****5678; any other length passes null instead.
            SettingsGroup(listOf(
                SettingsItem("个人资料") { onNavigate("profile_edit") },
                SettingsItem("账号与安全", if (phone.length == 11) phone.take(3) + "****" + phone.takeLast(4) else null) { onNavigate("account_security") },
                SettingsItem("隐私设置") { onNavigate("privacy_settings") },
            ))
            Spacer(Modifier.height(12.dp))
            SettingsGroup(listOf(
                SettingsItem("消息通知") { onNavigate("notification_settings") },
                SettingsItem("消息设置") { onNavigate("message_settings") },
                SettingsItem("通用设置") { onNavigate("general_settings") },
            ))
            Spacer(Modifier.height(12.dp))
            SettingsGroup(listOf(
                SettingsItem("意见反馈") { onNavigate("feedback") },
                SettingsItem("关于我们") { onNavigate("about") },
                SettingsItem("用户协议") { onNavigate(agreement("user-agreement", "用户协议")) },
                SettingsItem("隐私政策") { onNavigate(agreement("privacy-policy", "隐私政策")) },
                SettingsItem("第三方信息共享清单") { onNavigate("third_party_sdk") },
                SettingsItem("应用权限说明") { onNavigate("app_permissions") },
            ))
        }
    }
}
