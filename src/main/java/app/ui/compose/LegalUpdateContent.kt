/*
 * Shows a blocking dialog that asks a logged-in user to accept updated agreements again.
 * LegalReconsentHost watches LegalReconsentCenter.pending. On log-in and on each route change it
 * starts a refresh, and when logged out it resets. While a notice is pending and the user is
 * logged in, it places LegalUpdateContent in a dialog that cannot be dismissed. LegalUpdateContent
 * only draws the card and reports taps through its callbacks. The host turns those taps into a
 * consent submission, a logout, or an opened agreement page. The result of the submission is shown
 * as a toast.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdano.app.data.legal.LegalUpdateNotice
import app.ui.theme.AppColors

/**
 * Holds no state of its own. Every action leaves through a callback, and loading switches off both
 * buttons together so a submission in flight cannot be repeated or contradicted.
 */
@Composable
private fun LegalUpdateContent(
    notice: LegalUpdateNotice,
    onUserAgreementClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    linkStyle: SpanStyle,
    loading: Boolean,
    onDisagreeClick: () -> Unit,
    onAgreeClick: () -> Unit
) {
    // The shadow comes before the clip so it is drawn outside the rounded outline. The background
    // comes after the clip so its corners are rounded too.
    Column(
        Modifier
            .width(315.dp)
            .shadow(16.dp, RoundedCornerShape(18.dp))
            .clip(RoundedCornerShape(18.dp))
            .background(AppColors.bgWhite)
            .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CoBrandJingyuTile(48.dp)
        Spacer(Modifier.height(11.dp))
        // The heading semantics let accessibility services announce this title as a heading rather
        // than as plain text.
        Text(
            "用户协议与隐私政策更新",
            color = AppColors.textPrimary,
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.semantics { heading() }
        )
        Spacer(Modifier.height(12.dp))
        // The text body is capped at 240dp and scrolls inside that limit, so a long summary never
        // pushes the buttons out of the fixed-size card.
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(max = 240.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val updatePrefix = "我们更新了"
            val userAgreement = "《示例平台用户协议》"
            val connector = "和"
            val privacyPolicy = "《隐私政策》"
            val suffix = "，请您阅读并确认后继续使用。"
            // The paragraph is built from pieces. Only the two bracketed titles become link spans,
            // and linkStyle is applied inside each link because the links pass styles = null.
            LegalTextBlock(
                buildAnnotatedString {
                    append(updatePrefix)
                    // A Clickable annotation opens no URL; a tap only runs the listener. Which
                    // page opens is decided by the callback the host supplies.
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "user-agreement",
                            styles = null,
                            linkInteractionListener = { onUserAgreementClick() }
                        )
                    ) {
                        withStyle(linkStyle) {
                            append(userAgreement)
                        }
                    }
                    append(connector)
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "privacy-policy",
                            styles = null,
                            linkInteractionListener = { onPrivacyPolicyClick() }
                        )
                    ) {
                        withStyle(linkStyle) {
                            append(privacyPolicy)
                        }
                    }
                    append(suffix)
                }
            )
            // The "update highlights" label and its bullets appear only when the notice has
            // summary lines. Each line becomes its own paragraph, prefixed with a middle dot.
            if (notice.summary.isNotEmpty()) {
                Text(
                    "本次更新要点",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 4.dp),
                    color = AppColors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 22.75.sp
                )
                notice.summary.forEach { line ->
                    LegalTextBlock(buildAnnotatedString { append("· $line") })
                }
            }
            // This closing paragraph tells the user what each button does: agreeing continues, and
            // disagreeing logs out.
            LegalTextBlock(
                buildAnnotatedString {
                    append("点击“同意并继续”，表示您已阅读并同意更新后的用户协议和隐私政策。选择“暂不同意”将退出登录，您仍可浏览公开职位，重新登录时可再次确认。")
                }
            )
        }
        Spacer(Modifier.height(15.dp))
        // The weights 4 and 6 split the width left after the 10dp gap. Example: 315dp minus 40dp
        // of padding leaves 275dp, minus the 10dp gap leaves 265dp, so the disagree button gets
        // 106dp and the agree button 159dp.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // clickable comes after the clip, so the press ripple is cut to the pill shape.
            Box(
                Modifier
                    .weight(4f)
                    .height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(AppColors.bgInput)
                    .clickable(
                        enabled = !loading,
                        role = Role.Button,
                        onClick = onDisagreeClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "暂不同意",
                    color = AppColors.textSecondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Box(
                Modifier
                    .weight(6f)
                    .height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(AppColors.brandAction)
                    .clickable(
                        enabled = !loading,
                        role = Role.Button,
                        onClick = onAgreeClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "同意并继续",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

/** One paragraph of the update notice; links keep their own style. */
@Composable
private fun LegalTextBlock(text: androidx.compose.ui.text.AnnotatedString) {
    // The 8dp bottom padding separates paragraphs. The line height of 22.75sp is 1.75 times the
    // 13sp font.
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        color = AppColors.textSecondary,
        fontSize = 13.sp,
        lineHeight = 22.75.sp,
    )
}

/**
 * The blocking re-consent: while logged in, asks the server whether the agreements changed (on log-in
 * and as pages change, at most every ten minutes) and, while an update waits, shows its notice over
 * every page. Agreeing records the consent; disagreeing logs out.
 */
@Composable
fun LegalReconsentHost(
    isLoggedIn: Boolean,
    currentRoute: String?,
    onOpenAgreement: (slug: String, title: String) -> Unit,
    onLogout: () -> Unit,
) {
    // A null value means no update is waiting. Any non-null notice is what the dialog shows and
    // what agree later submits.
    val notice by com.valdano.app.data.legal.LegalReconsentCenter.pending.collectAsState()
    // Set when a submission starts and cleared when agree returns. It feeds the enabled flag of
    // both buttons.
    val loading = remember { mutableStateOf(false) }
    // Holds the message to show, or null for none. ShowToast clears it through its callback once
    // it has been shown.
    val toast = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // The effect restarts whenever the login state or the route changes, so each page change can
    // trigger a check.
    LaunchedEffect(isLoggedIn, currentRoute) {
        // The check runs in the host's scope: a page change while it is in flight must not cancel it (the next
        // page's check returns at once while one is in flight, so a cancelled one would leave none).
        if (isLoggedIn) scope.launch { com.valdano.app.data.legal.LegalReconsentCenter.refresh() }
        else com.valdano.app.data.legal.LegalReconsentCenter.reset()
    }
    // This is composed before the early returns below, so a message still shows in frames where
    // the dialog is not drawn.
    ShowToast(toast.value) { toast.value = null }
    val pending = notice ?: return
    // A notice can still be set while logged out, until reset clears it. This guard keeps the
    // dialog hidden in that window.
    if (!isLoggedIn) return
    // Dismissal by back press or an outside tap is switched off, and the dismiss callback does
    // nothing, so the buttons are the only way out.
    androidx.compose.ui.window.Dialog(
        onDismissRequest = {},
        properties = androidx.compose.ui.window.DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        LegalUpdateContent(
            notice = pending,
            onUserAgreementClick = { onOpenAgreement("user-agreement", "用户协议") },
            onPrivacyPolicyClick = { onOpenAgreement("privacy-policy", "隐私政策") },
            linkStyle = SpanStyle(color = AppColors.brandAction),
            loading = loading.value,
            onDisagreeClick = {
                com.valdano.app.data.legal.LegalReconsentCenter.reset()
                onLogout()
            },
            onAgreeClick = {
                loading.value = true
                scope.launch {
                    // Submits the notice captured when this dialog was composed. loading is
                    // cleared for every result. OK adds no toast, OUTDATED asks the user to read
                    // the agreements again, and any other result shows a generic retry message.
                    val result = com.valdano.app.data.legal.LegalReconsentCenter.agree(pending)
                    loading.value = false
                    when (result) {
                        com.valdano.app.data.legal.LegalAgreeResult.OK -> Unit
                        com.valdano.app.data.legal.LegalAgreeResult.OUTDATED -> toast.value = "协议已再次更新，请重新阅读"
                        else -> toast.value = "提交失败，请重试"
                    }
                }
            },
        )
    }
}
