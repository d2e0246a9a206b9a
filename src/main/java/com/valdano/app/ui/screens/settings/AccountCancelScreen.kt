/*
 * Shows the entry page for deleting an account. It reads the current user from UserStore and works
 * out which identities the user holds. Each identity gets its own danger-coloured row, placed
 * inside one card. A text button lets the user log out instead of deleting. At least one row
 * always appears, because hasSeeker includes !isRecruiter and hasHr includes isRecruiter.
 * cancelSettingsCard exposes the same card to callers that supply a Composer and change flags
 * themselves.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.compose.invokeComposable
import app.ui.theme.AppColors
import com.valdano.app.data.store.UserStore

/** 注销账号入口：按身份分别注销（account_delete?role=…）。 */
@Composable
fun AccountCancelScreen(
    userStore: UserStore,
    isRecruiter: Boolean,
    onNavigate: (String) -> Unit,
    onLogout: () -> Unit,
    onBack: () -> Unit,
) {
    // collectAsState recomposes the page whenever userInfo emits. A null user yields empty roles
    // and false flags, so only isRecruiter decides which rows appear.
    val user = userStore.userInfo.collectAsState().value
    val roles = user?.roles.orEmpty()
    // Example: user null and isRecruiter false gives hasSeeker true and hasHr false, so only the
    // seeker row shows. isRecruiter true with roles ["seeker"] gives both rows.
    val hasSeeker = "seeker" in roles || user?.hasResume == true || !isRecruiter
    val hasHr = "hr" in roles || "recruiter" in roles || user?.hasCompany == true || isRecruiter

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("注销账号", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp)) {
            Text(
                "一个手机号下的求职者与招聘者身份可分别注销；两个身份都注销后，账号将被停用且无法恢复。",
                fontSize = 13.sp, color = AppColors.textSecondary, lineHeight = 20.sp,
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
            )
            CancelCard {
                // SettingsCallbackAction is built fresh on each tap and invoked at once. The flag
                // is false for the seeker row and true for the recruiter row below; both share the
                // caller's onNavigate.
                if (hasSeeker) showActionRow("注销求职者身份") { SettingsCallbackAction(false, onNavigate).invoke() }
                // The divider appears only when both rows are present, so a single row never gets
                // a stray line.
                if (hasSeeker && hasHr) {
                    HorizontalDivider(Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.border)
                }
                if (hasHr) showActionRow("注销招聘者身份") { SettingsCallbackAction(true, onNavigate).invoke() }
            }
            Spacer(Modifier.height(24.dp))
            // onLogout is called directly, with no confirmation step.
            TextButton(onClick = onLogout, modifier = Modifier.fillMaxWidth()) {
                Text("暂不注销，退出登录", fontSize = 14.sp, color = AppColors.textTertiary)
            }
        }
    }
}

@Composable
private fun CancelCard(content: @Composable () -> Unit) {
    Column(Modifier.v2SettingsCard()) { content() }
}

/** 带箭头的操作行（危险色文字）。 */
@Composable
fun showActionRow(label: String, onClick: () -> Unit) {
    // The clickable sits before the padding, so the whole padded area responds to taps. heightIn
    // keeps each row at least 52dp tall even for short labels.
    Row(
        Modifier.fillMaxWidth().heightIn(min = 52.dp).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, fontSize = 15.sp, color = AppColors.danger, modifier = Modifier.weight(1f))
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(20.dp), tint = AppColors.textPlaceholder)
    }
}

/**
 * JvmName gives this function the JVM name showSettingsCard. The composer and changed values go to
 * invokeComposable, which renders CancelCard with the given content.
 */
@JvmName("showSettingsCard")
fun cancelSettingsCard(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    invokeComposable(composer, changed) { CancelCard(content) }
