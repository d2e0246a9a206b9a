/*
 * Invite acceptance screen for joining a company as a member. Once the user is logged in, an
 * effect fetches the user's member invites and keeps the one that matches inviteId; that invite
 * supplies the company name in the headline and makes the decline button appear. joinState drives
 * the bottom area: IDLE and WORKING show the accept button (disabled while WORKING), JOINED shows
 * a done button and DECLINED shows a note, while a logged-out user sees only a login button.
 * Accepting calls MemberInviteApi.accept and then refreshes the profile. Declining goes through a
 * confirmation dialog whose action comes from AccountSettingsAction, and the suspend class at the
 * bottom posts a decline for an invite and then calls its onDone.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.invite.MemberInviteApi
import com.valdano.app.data.invite.MemberInviteListMyPendingType
import com.valdano.app.data.invite.PendingMemberInvite
import com.valdano.app.data.store.UserStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 加入企业页的进度。 */
enum class JoinState { IDLE, WORKING, JOINED, DECLINED }

/**
 * 加入企业（邀请链接 /hr/join?invite=…）：未登录先登录；接受后成为该企业的子账号，也可拒绝邀请。
 */
@Composable
fun JoinCompanyScreen(inviteId: Int, userStore: UserStore, onBack: () -> Unit, onLogin: () -> Unit, onDone: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Collected as state, so logging in elsewhere recomposes this screen and restarts the effect
    // below under the new key.
    val isLoggedIn = userStore.isLoggedIn.collectAsState().value
    val invite = remember { mutableStateOf<PendingMemberInvite?>(null) }
    val showDecline = remember { mutableStateOf(false) }
    val joinState = remember { mutableStateOf(JoinState.IDLE) }
    val toast = remember { mutableStateOf<String?>(null) }
    val companyName = remember { mutableStateOf<String?>(null) }

    ShowToast(toast.value) { toast.value = null }
    // Keyed on both values, so the effect reruns when the login state flips or when the screen is
    // reused for another invite. A logged-out run returns before any request is made.
    LaunchedEffect(isLoggedIn, inviteId) {
        if (!isLoggedIn) return@LaunchedEffect
        // Any failure yields null. The screen then keeps the generic headline and shows no decline
        // button, and no toast is shown.
        runCatching {
            APIClient.requestOn<List<PendingMemberInvite>>(
                "GET", "/companies/member-invites/mine", type = MemberInviteListMyPendingType().type,
            )
        }.getOrNull()?.firstOrNull { it.inviteId == inviteId }?.let {
            invite.value = it
            companyName.value = it.companyName
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("加入企业", onBack)
        Column(
            Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                companyName.value?.let { "「$it」邀请你加入，一起招聘" } ?: "你收到了一个加入企业的邀请",
                fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary,
            )
            Text("加入后你将以该企业成员身份发布职位、沟通候选人。", fontSize = 13.sp, color = AppColors.textSecondary)
            // Branch order matters: login is checked first, so a logged-out user never sees the
            // accept or decline buttons, whatever joinState holds.
            when {
                !isLoggedIn -> Button(onClick = onLogin, modifier = Modifier.fillMaxWidth().height(46.dp)) { Text("登录后接受邀请") }
                joinState.value == JoinState.JOINED -> Button(onClick = onDone, modifier = Modifier.fillMaxWidth().height(46.dp)) { Text("完成") }
                joinState.value == JoinState.DECLINED -> Text("已拒绝该邀请", color = AppColors.textTertiary)
                else -> {
                    // WORKING is set before the launch, so both buttons disable at once; the catch
                    // puts the state back to IDLE so the user can retry.
                    Button(
                        onClick = {
                            joinState.value = JoinState.WORKING
                            scope.launch {
                                try {
                                    val result = MemberInviteApi.accept(inviteId)
                                    // A company name from the accept result replaces the one taken
                                    // from the invite list; a null name keeps the current
                                    // headline.
                                    result.companyName?.let { companyName.value = it }
                                    // alreadyMember is nullable, and only an explicit true picks
                                    // the already-a-member message.
                                    toast.value = if (result.alreadyMember == true) "你已是该企业成员" else "已加入企业"
                                    // fetchProfile runs inside the same try, before JOINED is set.
                                    // If it throws, the screen shows the failure message and
                                    // returns to IDLE even though accept had already returned.
                                    userStore.fetchProfile()
                                    joinState.value = JoinState.JOINED
                                } catch (e: Exception) {
                                    toast.value = resolveErrorMessage(e, "加入失败")
                                    joinState.value = JoinState.IDLE
                                }
                            }
                        },
                        enabled = joinState.value != JoinState.WORKING,
                        modifier = Modifier.fillMaxWidth().height(46.dp),
                    ) { Text(if (joinState.value == JoinState.WORKING) "处理中…" else "接受邀请") }
                    // Decline needs the fetched invite, so the button only appears once the effect
                    // has found a match.
                    if (invite.value != null) {
                        OutlinedButton(
                            onClick = { showDecline.value = true }, enabled = joinState.value != JoinState.WORKING,
                            modifier = Modifier.fillMaxWidth().height(46.dp),
                        ) { Text("拒绝") }
                    }
                }
            }
        }
    }

    // The decline action is rebuilt from the current states each time the dialog composes.
    if (showDecline.value) {
        val decline = AccountSettingsAction(scope, onBack, invite, showDecline, joinState, toast, companyName)
        AlertDialog(
            onDismissRequest = { showDecline.value = false },
            title = { Text("拒绝邀请") },
            text = { Text("拒绝后该邀请将失效，如需加入请联系企业重新邀请。") },
            confirmButton = { TextButton(onClick = decline) { Text("拒绝", color = AppColors.danger) } },
            dismissButton = { TextButton(onClick = { showDecline.value = false }) { Text("取消") } },
        )
    }
}

/** 拒绝邀请（AccountSettingsAction 模式 1）：成功后离开本页。 */
internal class `JoinCompanyScreenKt$JoinCompanyScreen$decline$1`(
    private val invite: PendingMemberInvite,
    private val onDone: () -> Unit,
    private val toast: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") companyName: MutableState<*>,
    private val joinState: MutableState<JoinState>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Posts with no body to the invite's decline path. On success it sets DECLINED, sets the toast
     * and calls onDone; on failure it resets to IDLE and shows the resolved error. The toast state
     * arrives untyped and is cast to a nullable string state before it is written. companyName and
     * the continuation are accepted but never read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            APIClient.post2("/companies/member-invites/${invite.inviteId}/decline", null)
            joinState.value = JoinState.DECLINED
            (toast as MutableState<String?>).value = "已拒绝邀请"
            onDone()
        } catch (e: Exception) {
            joinState.value = JoinState.IDLE
            (toast as MutableState<String?>).value = resolveErrorMessage(e, "操作失败")
        }
    }
}
