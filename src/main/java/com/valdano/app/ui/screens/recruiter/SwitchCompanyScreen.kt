package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.account.SwitchableAccount
import com.valdano.app.data.store.UserStore

/**
 * 切换企业：列出本人账号与已认领企业的账号，点选后换用该账号（成功后进入该身份的主页）；
 * 没有可切换的企业时引导去认领。
 */
@Composable
fun SwitchCompanyScreen(userStore: UserStore, onBack: () -> Unit, onClaim: () -> Unit, onSwitched: (Any?) -> Any?) {
    val accounts = AccountSwitcher.accounts.collectAsState().value
    val loading = remember { mutableStateOf(true) }
    val toast = remember { mutableStateOf<String?>(null) }
    ShowToast(toast.value) { toast.value = null }
    LaunchedEffect(Unit) {
        AccountSwitcher.syncRecruiterSession(userStore)
        loading.value = false
    }
    LaunchedEffect(Unit) { AccountSwitcher.messages.collect { toast.value = it } }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("切换企业", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (!loading.value && accounts.isEmpty()) Text("暂无可切换的账号", fontSize = 14.sp, color = AppColors.textTertiary)
            Column(Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp))) {
                accounts.forEach { account ->
                    SwitchableAccountItem(account) {
                        if (!account.isCurrent) {
                            AccountSwitcher.switchAccount(
                                userStore, account, accounts,
                                onSuccess = { role -> toast.value = "已切换到${account.displayName.orEmpty()}"; onSwitched(role) },
                                onError = { message -> toast.value = message },
                            )
                        }
                    }
                }
            }
            if (!loading.value && accounts.none { !it.isCurrent }) Text("还没有可切换的企业账号，认领企业并通过审核后即可切换", fontSize = 13.sp, color = AppColors.textTertiary)
            OutlinedButton(onClick = onClaim, modifier = Modifier.fillMaxWidth().height(46.dp)) { Text("认领企业") }
        }
    }
}

/** One account to switch to; the current one is marked and does nothing when tapped. */
@Composable
fun SwitchableAccountItem(account: SwitchableAccount, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().heightIn(min = 52.dp).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(account.displayName.orEmpty().ifBlank { "账号 ${account.id}" }, fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
        if (account.isCurrent) ColoredTag("当前", Color.White, AppColors.brandAction)
    }
}
