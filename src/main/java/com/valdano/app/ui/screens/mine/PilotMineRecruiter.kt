/*
 * Builds the recruiter's side of the mine page. PilotMineRecruiter stacks the header, a VIP banner
 * chosen by pilotBanner, the stats and tools section, an optional admin entry, a company entry
 * driven by AccountSwitcher, and the switch to seeker mode. Banner taps go through
 * MineVipActionHandler, together with whether VIP is currently active. In the section, stat cells
 * go to MineNavigationHandler with kind 0, and tools go to MineClickAction with kind 1. The
 * exception is consultant_call, which goes through onAction, and the parent routes that to
 * onConsultant and every other key to onOpenMessages.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.valdano.app.data.account.AccountSwitcher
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
import app.ui.compose.MineToolGlyph
import app.ui.theme.AppColors
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.HrStats
import com.valdano.app.data.model.User
import com.valdano.app.data.model.VipQuota
import com.valdano.app.data.store.UserStore

/** Position of the recruiter block in the mine page's list. */
const val MINE_RECRUITER_INDEX = 0

/** The recruiter VIP banner's text: a title, a subtitle and the action its button takes. */
data class PilotBannerText(
    val title: String,
    val subtitle: String,
    val action: PilotBannerAction,
    val route: String? = null,
)

/** 招聘方常用工具。 */
private val pilotTools = listOf(
    PilotTool("岗位管理", "job_manage", RecruiterToolIcon.JOB_MANAGE.pathData, 1.8f, tileColor = AppColors.JobManageTint),
    PilotTool("浏览记录", "hr_resume_view_history", RecruiterToolIcon.HISTORY.pathData, 1.8f, tileColor = AppColors.HistoryTint),
    PilotTool("招聘数据", "recruit_data", RecruiterToolIcon.DATA.pathData, 1.8f, tileColor = AppColors.DataTint),
    PilotTool("道具商城", "prop_mall?tab=mall", RecruiterToolIcon.SHOP.pathData, 1.8f, tileColor = AppColors.ShopTint),
    PilotTool("订单管理", "order_list", RecruiterToolIcon.ORDER.pathData, 1.8f),
    PilotTool("企业认证", "company_verify", RecruiterToolIcon.COMPANY_CERT.pathData, 1.8f),
    PilotTool("我的收藏", "favorites", RecruiterToolIcon.FAVORITE.pathData, 1.8f),
    PilotTool("通话记录", "direct_call_records", RecruiterToolIcon.DIAL.pathData, 1.8f),
    PilotTool("联系顾问", "consultant_call", RecruiterToolIcon.SERVICE.pathData, 1.8f),
)

/** VIP 状态横幅：暂停、有效或未开通。 */
private fun pilotBanner(quota: VipQuota?): PilotBannerText {
    /**
     * Pause is checked first, so a paused VIP shows the paused banner even when its level and
     * expiry would count as active.
     */
    if (quota != null && quota.vipPaused == true) return PilotMineText.buildVipPausedBanner(quota, quota.packageName)
    /**
     * Active means a level above 0 (null counts as 0) and isExpired not true (null counts as not
     * expired).
     */
    if (quota != null && (quota.vipLevel ?: 0) > 0 && quota.isExpired != true) {
        // A blank badgeName falls back to packageName, then to the literal VIP.
        val name = quota.badgeName?.takeIf { it.isNotBlank() } ?: quota.packageName ?: "VIP"
        // Negative remaining days are clamped, so -2 shows 0 days; a null coin balance shows 0.
        return PilotBannerText("$name · 剩余${(quota.remainingDays ?: 0).coerceAtLeast(0)}天", "${PilotMineText.COIN_LABEL} ${quota.ecoinBalance ?: 0}", PilotBannerAction.RENEW)
    }
    /**
     * Everything else, including a null quota or an expired or level-0 quota, gets the open
     * banner.
     */
    return PilotBannerText(PilotMineText.OPEN_TITLE, PilotMineText.STANDARD_OPEN_SUBTITLE, PilotBannerAction.OPEN)
}

/**
 * 招聘方「我的」页：头部、VIP 横幅、数据与工具、管理入口和身份切换。[busy] 为身份切换中，
 * [showAdmin] 为管理入口可用；[onOpenMessages] 打开消息页，[onConsultant] 打开顾问弹窗。
 */
@Composable
fun PilotMineRecruiter(
    userStore: UserStore,
    user: User?,
    displayName: String,
    busy: Boolean,
    vipQuota: VipQuota?,
    hrStats: HrStats?,
    company: Company?,
    showAdmin: Boolean,
    onNavigate: (String) -> Unit,
    onOpenMessages: (String) -> Unit,
    onConsultant: (String) -> Unit,
) {
    // Children are laid out in a fixed order: header, banner, section, admin entry, company entry,
    // role switch.
    Column(Modifier.fillMaxWidth()) {
        RecruiterHeader(user, displayName, busy, company, onNavigate)
        val banner = pilotBanner(vipQuota)
        // Same conditions as pilotBanner's renew branch plus not paused, so it is true exactly
        // when the renew banner is shown.
        val vipActive = vipQuota != null && (vipQuota.vipLevel ?: 0) > 0 && vipQuota.isExpired != true && vipQuota.vipPaused != true
        // Rebuilt only when the banner text or active flag changes; PilotBannerText is a data
        // class, so equal texts reuse the handler.
        val onBanner = remember(banner, vipActive) { MineVipActionHandler(vipActive, banner, onNavigate, onConsultant) }
        Row(
            Modifier.fillMaxWidth().applyMineCardStyle(Color(0xFF2B2F38)).clickable(onClick = { onBanner.invoke() }).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(banner.title, color = Color(0xFFFFE2A8), fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A blank subtitle is omitted rather than drawn as an empty line.
                if (banner.subtitle.isNotBlank()) Text(banner.subtitle, color = Color(0xFFD9C29A), fontSize = 12.sp)
            }
            Text(banner.action.label, color = Color(0xFF5A3B00), fontSize = 12.sp, modifier = Modifier.background(Color(0xFFFFD98E), RoundedCornerShape(14.dp)).padding(horizontal = 12.dp, vertical = 4.dp))
        }
        // Verified only for the exact status string approved; null or any other status counts as
        // unverified.
        val verified = company?.verifyStatus == "approved"
        // consultant_call opens the consultant popup; any other key, with null turned into an
        // empty string, goes to onOpenMessages.
        PilotMineRecruiterSection(userStore, user, displayName, busy, verified, hrStats, company, onNavigate) { key ->
            if (key == "consultant_call") onConsultant(key) else onOpenMessages(key ?: "")
        }
        // The admin entry is shown only when the caller passes showAdmin.
        if (showAdmin) MineAdminEntryItem(onNavigate).Content()
        // 企业入口：账号关联开启时展示；尚无可切换的企业账号时去认领，否则去切换（MineClickAction 6）。
        val companyEntry = AccountSwitcher.companyEntry.collectAsState()
        // The company row follows the switcher's state, so it appears or disappears as that state
        // changes.
        if (companyEntry.value.visible) {
            // The State object itself is passed, not its current value; the action is rebuilt only
            // when onNavigate changes.
            val onCompanyEntry = remember(onNavigate) { MineClickAction(6, onNavigate, companyEntry) }
            Row(Modifier.fillMaxWidth().applyMineCardStyle(AppColors.bgWhite).clickable(onClick = { onCompanyEntry.invoke() }).padding(16.dp)) {
                // The label says claim when no switchable company account exists yet, and switch
                // otherwise.
                Text(if (companyEntry.value.needsClaim) "认领企业" else "切换企业", color = AppColors.textPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
                Text("›", color = AppColors.textPlaceholder, fontSize = 16.sp)
            }
        }
        // The switch only responds while no role switch is in progress.
        PilotVipSwitch(userStore, !busy)
    }
}

/** 招聘数据格（岗位、沟通、新简历、交换）与常用工具。未认证的企业突出显示「企业认证」。 */
@Composable
fun PilotMineRecruiterSection(
    userStore: UserStore,
    user: User?,
    displayName: String,
    busy: Boolean,
    verified: Boolean,
    hrStats: HrStats?,
    company: Company?,
    onNavigate: (String) -> Unit,
    onAction: (String?) -> Unit,
) {
    // Kind 0 handler, rebuilt when either callback changes; cells report their index 0 to 3.
    val onCell = remember(onNavigate, onAction) { MineNavigationHandler(0, onNavigate, onAction) }
    Column(Modifier.fillMaxWidth().applyMineCardStyle(AppColors.bgWhite).padding(vertical = 14.dp)) {
        Row(Modifier.fillMaxWidth()) {
            // Only the new-resume cell has a number, taken from unreadApplications; the other
            // three always pass null.
            listOf("岗位管理" to null, "沟通过" to null, "新简历" to hrStats?.unreadApplications, "交换" to null).forEachIndexed { index, (label, count) ->
                Column(Modifier.weight(1f).clickable { onCell(index) }, horizontalAlignment = Alignment.CenterHorizontally) {
                    // Null shows a dash, while 0 shows 0, so a known zero stays distinct from a
                    // missing value.
                    Text(count?.toString() ?: "—", color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text(label, color = AppColors.textSecondary, fontSize = 12.sp)
                }
            }
        }
        Spacer(Modifier.height(14.dp))
        // Verified companies drop the company verification tool: nine tools become eight, giving
        // two full rows, while unverified companies get rows of 4, 4 and 1.
        pilotTools.filter { !(verified && it.route == "company_verify") }.chunked(4).forEach { row ->
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                row.forEach { tool ->
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remember(tool, onNavigate, onAction) {
                        // The consultant tool calls onAction directly; every other tool gets a
                        // kind 1 MineClickAction, cast to a no-argument callback.
                        if (tool.route == "consultant_call") { { onAction(tool.route) } } else MineClickAction(1, onNavigate, tool) as () -> Unit
                    }
                    // Glyphs are white on coloured tiles and primary-coloured on transparent ones;
                    // only the verification tool of an unverified company is highlighted.
                    PilotToolItem(tool, if (tool.tileColor == Color.Transparent) AppColors.textPrimary else Color.White, !verified && tool.route == "company_verify", Modifier.weight(1f), onClick)
                }
                // Weighted spacers keep a short last row aligned to quarter widths.
                repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** 一个工具入口：有底色时图标画在彩色磁贴上；[highlighted] 时标题用品牌色。 */
@JvmName("PilotToolItem")
@Composable
internal fun PilotToolItem(tool: PilotTool, tint: Color, highlighted: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Column(modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        // Without a tile colour the glyph sits in a plain 28dp box; with one, it sits on a 44dp
        // rounded coloured tile, and the glyph is 22dp either way.
        val tile = if (tool.tileColor == Color.Transparent) Modifier.size(28.dp) else Modifier.size(44.dp).background(tool.tileColor, RoundedCornerShape(12.dp))
        androidx.compose.foundation.layout.Box(tile, contentAlignment = Alignment.Center) {
            MineToolGlyph(tool.strokePath, tint, tool.strokeWidth, Modifier.size(22.dp))
        }
        Spacer(Modifier.height(6.dp))
        Text(tool.title, fontSize = 13.sp, color = if (highlighted) AppColors.brandAction else AppColors.textPrimary, maxLines = 1)
    }
}

/** 「切换为求职者」入口；[enabled] 为 false（切换中）时不响应。 */
@Composable
fun PilotVipSwitch(userStore: UserStore, enabled: Boolean) {
    val context = LocalContext.current
    // Kind 1 is the recruiter-to-seeker switch, where the seeker page uses kind 0.
    val onSwitch = remember(userStore, context) { MineStoreRefresh(userStore, context, 1) }
    Row(
        Modifier.fillMaxWidth().applyMineCardStyle(AppColors.bgWhite).clickable(enabled = enabled, onClick = { onSwitch.invoke() }).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("切换为求职者", color = AppColors.textPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text("›", color = AppColors.textPlaceholder, fontSize = 16.sp)
    }
}

/** 招聘方头部：头像、姓名与公司名；点头像进个人资料，点公司名进企业管理。 */
@Composable
fun RecruiterHeader(user: User?, displayName: String, busy: Boolean, company: Company?, onNavigate: (String) -> Unit) {
    // Kind 1 navigation action for the company line, rebuilt only when onNavigate changes.
    val onCompany = remember(onNavigate) { MineNavigationAction(onNavigate, 1) }
    Row(
        Modifier.fillMaxWidth().background(AppColors.brandHeaderTop).padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the avatar opens the profile, and not while busy; the company line below stays
        // tappable even while busy.
        androidx.compose.foundation.layout.Box(Modifier.size(56.dp).clip(CircleShape).clickable(enabled = !busy) { onNavigate("profile") }) {
            AvatarView(user?.avatarUrl, displayName, 56.dp, userId = user?.id ?: 0, gender = user?.gender, isSelf = true)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            RecruiterLabel(displayName)
            // Full name first, then short name; blank values count as missing, and the fallback
            // text prompts the user to complete company info.
            val companyName = company?.name?.takeIf { it.isNotBlank() } ?: company?.shortName?.takeIf { it.isNotBlank() }
            Text(companyName ?: "完善企业信息", color = Color.White, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.clickable { onCompany.invoke() })
        }
    }
}

/**
 * Bold white 20sp single-line name, ellipsized when too long.
 */
@Composable
private fun RecruiterLabel(text: String) {
    Text(text, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/**
 * Holds the label style as a composable lambda for the composer-taking entry below.
 */
private val recruiterLabelContent: @Composable (String) -> Unit = { RecruiterLabel(it) }

/** Entry the Java restart lambda (ScreenContentLambda3) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun RecruiterLabel(composer: Composer, changed: Int, text: String) {
    (recruiterLabelContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}

/** 只读信息行：标签、值和说明。 */
@Composable
fun showReadonlyRow(label: String, value: String, detail: String) {
    // The label sits on the left, and the value column takes the remaining width with
    // right-aligned text.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, color = AppColors.textSecondary, fontSize = 14.sp)
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            Text(value, color = AppColors.textPrimary, fontSize = 14.sp)
            // A blank detail is omitted, leaving only the value.
            if (detail.isNotBlank()) Text(detail, color = AppColors.textTertiary, fontSize = 12.sp)
        }
    }
}
