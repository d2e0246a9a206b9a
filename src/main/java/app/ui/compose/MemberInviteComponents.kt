@file:JvmName("MemberInviteComponents")

package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.navigation.navigateSafely
import app.ui.theme.AppColors
import com.valdano.app.data.invite.MemberInviteCenter
import com.valdano.app.data.invite.PendingMemberInvite

/** Floating bar over the bottom of the mine page that leads to the invite page. */
@Composable
// The click callback is a one-argument function, as the bar's restart lambda (MemberInviteBarLambda) hands it on.
fun MemberInviteBar(visible: Boolean, onInviteClick: (Unit) -> Unit, modifier: Modifier = Modifier) {
    AnimatedVisibility(visible, modifier, enter = slideInVertically { it }, exit = slideOutVertically { it }) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp)
                .shadow(4.dp, RoundedCornerShape(12.dp))
                .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
                .padding(start = 16.dp, end = 8.dp, top = 6.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("邀请好友一起来找工作", Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 14.sp)
            Button(
                onClick = { onInviteClick(Unit) },
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.brandAction),
            ) { Text("去邀请", fontSize = 13.sp) }
        }
    }
}

/** The prompt's title and its "查看" label: the bodies of ComposeLambdaCache's shared lambdas (NavBackCallback, ContentLambda). */
@Composable
fun MemberInviteTitle() = Text("企业邀请")

@Composable
fun MemberInviteViewLabel() = Text("查看")

/** Ids of the invites already prompted in this session. */
@JvmField
val inviteIds: MutableSet<Int> = mutableSetOf()

/**
 * Prompts a user, on the pages where [visible], with a company's pending invite to join it: "查看" opens the join page
 * (accept or decline there), "稍后再说" dismisses it for the session.
 */
@Composable
fun MemberInvitePromptHost(navController: NavHostController, visible: Boolean) {
    val invites = MemberInviteCenter.pending.collectAsState().value
    val shown = remember { mutableStateOf<PendingMemberInvite?>(null) }
    LaunchedEffect(visible) { if (visible) MemberInviteCenter.refresh() }
    LaunchedEffect(invites, visible) {
        if (visible && shown.value == null) shown.value = invites.firstOrNull { inviteIds.add(it.inviteId) }
    }
    val invite = shown.value
    if (!visible || invite == null) return
    AlertDialog(
        onDismissRequest = { MemberInviteDismissAction(invite, shown, 0).invoke() },
        title = { ComposeLambdaCache.thirdLambda.invoke(currentComposer, 0) },
        text = { Text("「${invite.companyName.orEmpty()}」邀请你加入，一起招聘") },
        confirmButton = {
            TextButton(onClick = {
                shown.value = null
                navigateSafely(navController, "join_company?id=${invite.inviteId}")
            }) { ComposeLambdaCache.firstLambda.invoke(this, currentComposer, 0) }
        },
        dismissButton = { TextButton(onClick = { MemberInviteDismissAction(invite, shown, 1).invoke() }) { LaterButtonLambda(this, currentComposer, 0) } },
    )
}
