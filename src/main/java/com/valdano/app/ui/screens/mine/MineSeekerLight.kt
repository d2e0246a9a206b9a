/*
 * Builds the job seeker's side of the mine page. MineSeekerLight stacks a profile header, four
 * stat cells, an optional VIP banner, the tool card and the switch to recruiter mode. While the
 * user id stays the same it triggers one VIP status refresh, and it observes SeekerVipStore.status
 * so the banner follows the store. Stat cell taps report their index to MineNavigationHandler with
 * kind 1, and the indexes follow the order of seekerStatKeys. The busy flag (a role switch in
 * progress) disables the header, every tool and the switch row.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.AvatarView
import app.ui.compose.MineIconRes
import app.ui.compose.SeekerQuickTile
import app.ui.theme.AppColors
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.User
import com.valdano.app.data.store.SeekerVipStore
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Position of the seeker block in the mine page's list. */
const val MINE_SEEKER_INDEX = 0

/** 求职方统计格：投递、面试、沟通、收藏（顺序与 MineNavigationHandler 的 1 号分派一致）。 */
private val seekerStatKeys = listOf("applicationCount" to "投递", "interviewCount" to "面试", "chatCount" to "沟通", "favoriteCount" to "收藏")

/** 求职方工具。 */
private val seekerTools = listOf(
    SeekerLightTool("在线简历", "resume_list", MineIconRes.ONLINE_RESUME),
    SeekerLightTool("附件简历", "resume_attachments", MineIconRes.ATTACHMENT_RESUME),
    SeekerLightTool("求职期望", "expected_positions", MineIconRes.JOB_EXPECTATION),
    SeekerLightTool("求职状态", "seeking_status", MineIconRes.SEEKING_STATUS),
    SeekerLightTool("目标求职地", "target_location", MineIconRes.TARGET_LOCATION),
    SeekerLightTool("浏览记录", "browse_history", MineIconRes.BROWSE_HISTORY),
    SeekerLightTool("招聘会", "job_fair_list", MineIconRes.JOB_FAIR),
    SeekerLightTool("订阅好活", "seeker_job_alert", MineIconRes.JOB_ALERT),
)

/** Refreshes the seeker VIP status the banner reads (launched by MineDeferredAction 0). */
internal class `MineSeekerLightKt$MineSeekerLight$1$1$1`(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    // A non-forced refresh; the continuation passed to the constructor is not kept.
    override suspend fun invoke(scope: CoroutineScope) {
        // Updates SeekerVipStore, whose status flow the banner observes.
        SeekerVipStore.refresh(force = false)
    }
}

/**
 * 求职方「我的」页：头部、统计格、VIP 横幅、求职工具和身份切换。[busy] 为身份切换中；
 * [seekerStats] 为 loadSeekerData 写入的计数。
 */
@Composable
fun MineSeekerLight(
    userStore: UserStore,
    user: User?,
    displayName: String,
    busy: Boolean,
    seekerStats: Map<String, Any>?,
    resume: Resume?,
    onNavigate: (String) -> Unit,
) {
    // Tied to this composable's lifetime, so work started on it ends when the page leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Remembered per scope, so recompositions reuse one action object instead of creating a new
    // one each time.
    val refreshVip = remember(scope) { MineDeferredAction(scope, 0) }
    // Keyed on the user id: it runs on first display and again whenever the id changes, including
    // a change to or from null.
    LaunchedEffect(user?.id) { refreshVip.invoke() }
    // Recomposes whenever the store emits, so the banner appears or disappears without reloading
    // the page.
    val vipStatus = SeekerVipStore.status.collectAsState()
    // Kind 1 handler, rebuilt only when onNavigate changes; its fallback ignores its argument and
    // always opens messages.
    val onCell = remember(onNavigate) { MineNavigationHandler(1, onNavigate, { _: Any? -> onNavigate("messages") }) }
    Column(Modifier.fillMaxWidth()) {
        // A null resume passes a null seeking status to employmentStatusLabel.
        ProfileHeader(user, displayName, employmentStatusLabel(resume?.seekingStatus), busy, onNavigate)
        Row(Modifier.fillMaxWidth().applyMineCardStyle(AppColors.bgWhite).padding(vertical = 14.dp)) {
            // Only the key is used here; renderSeekerLight looks up the label again by index.
            seekerStatKeys.forEachIndexed { index, (key, _) ->
                Column(Modifier.weight(1f)) {
                    // The dot is never shown for these cells. A missing map, a missing key or a
                    // non-number value shows 0. A number is truncated, so 3.0 read as a Double
                    // shows 3.
                    renderSeekerLight(false, (seekerStats?.get(key) as? Number)?.toInt() ?: 0, index) { onCell(it) }
                }
            }
        }
        // Shown only when the status exists and enabled is true; a null status hides it.
        MineSeekerBanner(vipStatus.value?.enabled == true, onNavigate)
        // The hint shows when completeness is below 100, for example 80. A null resume or
        // completeness counts as 100, so no hint appears.
        MineSeekerPanel(userStore, user, "求职工具", busy, "完善简历获得更多机会", seekerStats, (resume?.completeness ?: 100) < 100, onNavigate)
        // The switch only responds while no role switch is in progress.
        MineSeekerToggle(userStore, !busy)
    }
}

/** 一个统计格：数字与名称，[dot] 时在数字旁加红点；点击回调格子下标。 */
@Composable
fun renderSeekerLight(dot: Boolean, count: Int, index: Int, onClick: (Int) -> Unit) {
    // The whole cell is the tap target and reports its own index, not its key.
    Column(Modifier.fillMaxWidth().clickable { onClick(index) }, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.Top) {
            Text("$count", color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // A 6dp red circle beside the number, only when dot is true.
            if (dot) Spacer(Modifier.size(6.dp).background(Color(0xFFFF4D4F), CircleShape))
        }
        // An index beyond the four entries yields an empty label instead of throwing.
        Text(seekerStatKeys.getOrNull(index)?.second.orEmpty(), color = AppColors.textSecondary, fontSize = 12.sp)
    }
}

/** 求职 VIP 横幅，仅在功能开启时显示；点击打开 VIP 中心。 */
@Composable
fun MineSeekerBanner(enabled: Boolean, onAction: (String) -> Unit) {
    // Returns before any layout, so a disabled banner takes no space at all.
    if (!enabled) return
    Row(
        Modifier.fillMaxWidth().applyMineCardStyle(Color(0xFF2B2F38)).clickable { onAction("seeker_vip") }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("求职VIP · 简历置顶、竞争力分析", color = Color(0xFFFFE2A8), fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        Text("去看看", color = Color(0xFF5A3B00), fontSize = 12.sp, modifier = Modifier.background(Color(0xFFFFD98E), RoundedCornerShape(14.dp)).padding(horizontal = 12.dp, vertical = 4.dp))
    }
}

/**
 * 求职工具卡：[title] 为卡片标题，[showHint] 时在标题下显示 [hint]；「面试邀请」在 [counts] 里有面试时带红点。
 * [busy]（身份切换中）时工具不响应。
 */
@Composable
fun MineSeekerPanel(
    userStore: UserStore,
    user: User?,
    title: String,
    busy: Boolean,
    hint: String,
    counts: Map<String, Any>?,
    showHint: Boolean,
    onNavigate: (String) -> Unit,
) {
    // Only a positive interviewCount counts; a missing, non-numeric or zero value gives false.
    val hasInterviews = ((counts?.get("interviewCount") as? Number)?.toInt() ?: 0) > 0
    // The interview entry is appended last, making nine tools; with interviews its title gains a
    // bullet mark.
    val tools = seekerTools + SeekerLightTool(if (hasInterviews) "面试邀请 •" else "面试邀请", "my_interviews", MineIconRes.INTERVIEW_INVITE)
    Column(Modifier.fillMaxWidth().applyMineCardStyle(AppColors.bgWhite).padding(vertical = 16.dp)) {
        Text(title, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 16.dp))
        if (showHint) Text(hint, color = AppColors.textTertiary, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 16.dp))
        // Rows of four: nine tools give rows of 4, 4 and 1.
        tools.chunked(4).forEach { row ->
            Row(Modifier.fillMaxWidth().padding(top = 14.dp)) {
                row.forEach { item ->
                    Column(Modifier.weight(1f).clickable(enabled = !busy) { onNavigate(item.route) }, horizontalAlignment = Alignment.CenterHorizontally) {
                        SeekerQuickTile(icon = item.icon)
                        Spacer(Modifier.height(6.dp))
                        Text(item.title, fontSize = 13.sp, color = AppColors.textPrimary, maxLines = 1)
                    }
                }
                // Weighted spacers fill a short row, so a lone last tile keeps a quarter width
                // instead of stretching across the row.
                repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** 「切换为招聘者」入口；[enabled] 为 false（切换中）时不响应。 */
@Composable
fun MineSeekerToggle(userStore: UserStore, enabled: Boolean) {
    val context = LocalContext.current
    // Kind 0 is the seeker-to-recruiter switch; it is rebuilt only when the store or context
    // changes.
    val onSwitch = remember(userStore, context) { MineStoreRefresh(userStore, context, 0) }
    Row(
        Modifier.fillMaxWidth().applyMineCardStyle(AppColors.bgWhite).clickable(enabled = enabled, onClick = { onSwitch.invoke() }).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("切换为招聘者", color = AppColors.textPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text("›", color = AppColors.textPlaceholder, fontSize = 16.sp)
    }
}

/** 求职方头部：头像、姓名与求职状态；点击进个人资料。 */
@Composable
fun ProfileHeader(user: User?, displayName: String, status: String, busy: Boolean, onNavigate: (String) -> Unit) {
    // The whole header row opens the profile unless a role switch is in progress.
    Row(
        Modifier.fillMaxWidth().background(AppColors.brandHeaderTop).clickable(enabled = !busy) { onNavigate("profile") }
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        androidx.compose.foundation.layout.Box(Modifier.size(56.dp).clip(CircleShape)) {
            // With no user the avatar gets id 0 and a null gender.
            AvatarView(user?.avatarUrl, displayName, 56.dp, userId = user?.id ?: 0, gender = user?.gender, isSelf = true)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // Long names are cut to one line with an ellipsis.
            Text(displayName, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(status, color = Color.White, fontSize = 13.sp)
        }
    }
}
