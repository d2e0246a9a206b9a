/*
 * Builds the prop mall's 商城 tab from PropMallPageState and sends every tap to PropMallActions. A
 * top block shows the balance once the overview is READY, or a blank bar of the card's shape
 * before that. Below it a column runs the overview load check, then the optional pilot card
 * section, the boost price card, the refresh card and the list of open jobs. Several parts are
 * drawn through lambda objects that take kind numbers and are invoked with currentComposer; the
 * composables below draw the balance, the tiles, the refresh text, each job's rows and thin
 * wrappers over the paywall's button and empty state.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.valdano.app.ui.screens.recruiter.IconLabelComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.PmCard
import app.paywall.PmChip
import app.paywall.PmGhostButton
import app.paywall.PmStateBody
import app.paywall.PmTitleRow
import app.paywall.PmZyColors
import app.paywall.PropMallService
import app.paywall.PropMallService.Companion.formatDecimal
import app.paywall.cardShape
import app.paywall.rememberPropMallPilot
import app.ui.theme.AppColors
import com.valdano.app.data.model.PropMallJob
import com.valdano.app.data.model.PropMallOverview
import com.valdano.app.data.model.PropMallPrices

/** The mall tab's place in the page's tab row. */
const val TAB_INDEX = 0

/** 道具商城「商城」页：招聘币余额、置顶价格、刷新职位与在招职位。 */
@Composable
fun PropMallMallTab(state: PropMallPageState, actions: PropMallActions) {
    // Read once, so the top block and the column see the same overview in this composition.
    val overview = state.overview
    // Until the overview is READY and non-null, a white 46dp bar in cardShape holds the header's
    // place, and the 14dp spacer follows either way.
    val top: @Composable () -> Unit = {
        if (state.overviewLoad == PropMallLoad.READY && overview != null) {
            IntComposableLambda(overview, 0, 6).invoke(currentComposer, 0)
        } else {
            Box(Modifier.fillMaxWidth().height(46.dp).background(AppColors.bgWhite, cardShape))
        }
        Spacer(Modifier.height(14.dp))
    }
    IntComposableLambda(top, 0, 7).invoke(currentComposer, 0)
    Column(Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Gets the overview's load state and error, with loadOverview as its retry; a true result
        // ends the column here, so none of the cards below are drawn.
        if (PropMallLoadState(state.overviewLoad, state.overviewError) { actions.loadOverview() }) return@Column
        // Even when the load check lets the column go on, a null overview still stops it here.
        val o = overview ?: return@Column
        // The pilot section needs both rememberPropMallPilot() to be true and at least one pilot
        // package; any tap in it opens VIP pricing.
        if (rememberPropMallPilot() && state.pilotPackages.isNotEmpty()) {
            PilotMallSection(state.pilotPackages, o, onOpen = { actions.navigateToVipPricing() })
        }
        // With no prices in the overview the whole boost card is left out; the 置顶 and 精选置顶 taps
        // run PropMallTabAction kinds 0 and 2.
        o.prices?.let { prices ->
            val onTop: () -> Unit = { PropMallTabAction(actions, 0).invoke() }
            val onSuperTop: () -> Unit = { PropMallTabAction(actions, 2).invoke() }
            PricesWeightedLambda(o.balance, prices, onTop, onSuperTop, 0).invoke(currentComposer, 0)
        }
        // The refresh card shows whenever an overview is present, whether or not there are jobs.
        RefreshCard(state) { actions.handleSingleJobRefresh() }
        PmCard {
            PmTitleRow("在招职位", trailing = {
                Text("我的道具 ›", color = AppColors.textTertiary, fontSize = 13.sp, modifier = Modifier.clickable { PropMallTabAction(actions, 1).invoke() })
            })
            // With no jobs the empty body offers 去发布职位, which opens the job post page; the loop
            // below then draws nothing.
            if (o.jobs.isEmpty()) {
                ShowPropMallStateBody("还没有在招职位", Modifier.padding(vertical = 14.dp), "去发布职位") { actions.navigateToJobPost() }
            }
            // Every job after the first gets PricingSectionLambda(0, 0) drawn before it, so three
            // jobs get two of them.
            o.jobs.forEachIndexed { index, job ->
                if (index > 0) PricingSectionLambda(0, 0).invoke(currentComposer, 0)
                Column(Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
                    val onRefresh: () -> Unit = { actions.handleRefreshJob(job) }
                    // The boost order opens with the job's id and 7.
                    val onTop: () -> Unit = { actions.navigateToBoost(job.id, 7) }
                    // The same lambda runs twice per job inside one column: kind 1 with the
                    // refresh callback first, then kind 0 with the boost callback.
                    JobOverviewLambda(job, o, onRefresh, 0, 1).invoke(currentComposer, 0)
                    JobOverviewLambda(job, o, onTop, 0, 0).invoke(currentComposer, 0)
                }
            }
        }
    }
}

/** 招聘币余额。 */
@Composable
fun OverviewHeader(overview: PropMallOverview) {
    Row(
        Modifier.fillMaxWidth().background(AppColors.bgWhite, cardShape).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label takes the remaining width (weight 1f), which pushes the amount to the right
        // edge.
        Text("招聘币余额", Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 14.sp)
        Text("${formatDecimal(2, overview.balance)} 币", color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}

/** 置顶 / 精选置顶 的日价，以及招聘卡会员的折扣。 */
@Composable
fun BoostPriceCard(balance: Double, prices: PropMallPrices, onTop: () -> Unit, onSuperTop: () -> Unit) {
    PmCard {
        // The discount badge appears only when formatDiscount gives non-empty text; its colours go
        // in as packed Long values.
        PmTitleRow("职位置顶", trailing = {
            val discount = MallTabText.formatDiscount(prices)
            if (discount.isNotEmpty()) {
                IconLabelComposable("招聘卡 $discount 折", "招聘卡置顶折扣", AppColors.accentGreen.value.toLong(), PmZyColors.okBg.value.toLong(), Modifier, 0).invoke(currentComposer, 0)
            }
        })
        // Two tiles of equal width (weight 1f each), 10dp apart; both pass an empty caption.
        Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Box(Modifier.weight(1f)) {
                MallIconLambda(topIcon, "置顶", "${formatDecimal(2, prices.top)} 币/天", "排在同类职位最前", "", onTop, 0, 1).invoke(currentComposer, 0)
            }
            Box(Modifier.weight(1f)) {
                MallIconLambda(superTopIcon, "精选置顶", "${formatDecimal(2, prices.superTop)} 币/天", "置顶并加精选标识", "", onSuperTop, 0, 1).invoke(currentComposer, 0)
            }
        }
        Text(
            "余额 ${formatDecimal(2, balance)} 币，不足部分可微信支付",
            Modifier.padding(top = 8.dp),
            color = AppColors.textTertiary,
            fontSize = 12.sp,
        )
    }
}

/** The feature tiles' icons: plain gradient tiles in the mall's feature and call-to-action colours (no glyph art). */
internal val topIcon = MallIcon(Color(MallLook.getFeatFrom().toULong()), Color(MallLook.getFeatTo().toULong()), emptyList())
/**
 * Both icons turn MallLook's Long colours into Color by reading the same bits as ULong, the packed
 * form Color(ULong) takes.
 */
internal val superTopIcon = MallIcon(Color(MallLook.getCtaFrom().toULong()), Color(MallLook.getCtaTo().toULong()), emptyList())

/** A feature's icon: its tile in the icon's two colours. */
@Composable
internal fun MallIconBadge(icon: MallIcon) {
    // A 28dp rounded square; Brush.linearGradient with no offsets runs from the top-left corner to
    // the bottom-right, tileFrom to tileTo.
    Box(Modifier.size(28.dp).background(Brush.linearGradient(listOf(icon.getTileFrom(), icon.getTileTo())), RoundedCornerShape(7.dp)))
}

/** A feature tile: icon, name, price, what it does and an optional caption. */
@Composable
internal fun MallFeatureTile(icon: MallIcon, title: String, subtitle: String, supporting: String, caption: String, modifier: Modifier) {
    // Background and border share one 10dp corner shape and come before the padding, so both wrap
    // the padded content.
    Column(
        modifier
            .background(PmZyColors.brandLight, RoundedCornerShape(10.dp))
            .border(1.dp, PmZyColors.optionBorder, RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            IntComposableLambda(icon, 0, 0).invoke(currentComposer, 0)
            Text(title, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        Text(subtitle, color = AppColors.brandText, fontSize = 13.sp)
        Text(supporting, color = AppColors.textTertiary, fontSize = 12.sp)
        // An empty caption drops the line, so a tile given "" ends at its supporting text.
        if (caption.isNotEmpty()) Text(caption, color = AppColors.textTertiary, fontSize = 12.sp)
    }
}

/** A feature tile that buys the feature when tapped. */
@Composable
internal fun MallFeatureButton(icon: MallIcon, title: String, subtitle: String, supporting: String, caption: String, action: () -> Unit) {
    // The clickable covers the tile's full width, so a tap anywhere on it runs action.
    MallIconLambda(icon, title, subtitle, supporting, caption, Modifier.fillMaxWidth().clickable(onClick = action), 0, 0).invoke(currentComposer, 0)
}

/** 刷新职位：今日免费次数，用完后的单价。 */
@Composable
private fun RefreshCard(state: PropMallPageState, onRefresh: () -> Unit) {
    // Three texts: no quota gives the generic line; remainingFree 2 gives 今日还可免费刷新 2 次;
    // remainingFree 0 or less gives the unit price per refresh.
    val quota = state.refreshQuota
    PmCard {
        PmTitleRow("刷新职位", trailing = { ShowPropMallGhostButton("去刷新", height = 32, onClick = onRefresh) })
        Text(
            when {
                quota == null -> "刷新后职位回到列表前面"
                quota.remainingFree > 0 -> "今日还可免费刷新 ${quota.remainingFree} 次"
                else -> "今日免费次数已用完，${formatDecimal(2, quota.unitPrice)} 币/次"
            },
            Modifier.padding(top = 6.dp),
            color = AppColors.textTertiary,
            fontSize = 13.sp,
        )
    }
}

/** A short text on a tinted pill; [textColor] and [background] are packed colours. */
@Composable
fun TextBadge(text: String, contentDescription: String, textColor: Long, background: Long, modifier: Modifier) {
    // Background comes before padding, so the tinted pill includes the 6dp and 2dp insets; the
    // semantics replace what screen readers announce.
    Text(
        text,
        modifier
            .background(Color(background.toULong()), RoundedCornerShape(4.dp))
            .semantics { this.contentDescription = contentDescription }
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color(textColor.toULong()),
        fontSize = 12.sp,
    )
}

/** One job: its state, what it was seen, and its refresh button ([onClick]). */
@Composable
fun JobStatusCard(job: PropMallJob, overview: PropMallOverview, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        // The status badge is told whether the overview has no view window (windowDays == 0).
        PmTitleRow(job.title ?: "", 15.sp, trailing = { PmChip(PropMallService.buildJobStatusBadge(job, overview.windowDays == 0)) })
        // Only with a window: windowDays 7, views 30 and peerAvgViews 12 read 近 7 天被看到 30 次，同类平均
        // 12 次; a null peer average drops the second clause.
        if (overview.windowDays > 0) {
            Text(
                "近 ${overview.windowDays} 天被看到 ${job.views} 次" + (job.peerAvgViews?.let { "，同类平均 $it 次" } ?: ""),
                Modifier.padding(top = 4.dp),
                color = AppColors.textTertiary,
                fontSize = 13.sp,
            )
        }
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.End) {
            ShowPropMallGhostButton("刷新", height = 32, onClick = onClick)
        }
    }
}

/** A job not on top yet: its 置顶 button ([onClick]), opening the boost order. */
@Composable
fun JobPromotionCard(job: PropMallJob, @Suppress("UNUSED_PARAMETER") overview: PropMallOverview, onClick: () -> Unit) {
    // A job whose status is exactly "top" gets no row at all.
    if (job.status == "top") return
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.End) {
        ShowPropMallGhostButton("置顶", height = 32, onClick = onClick)
    }
}

@Composable
fun MallTabDivider() {
    HorizontalDivider(color = AppColors.borderLight)
}

/** The mall tab's card buttons (去刷新, 刷新, 置顶), drawn as the paywall's ghost button. */
@Composable
fun ShowPropMallGhostButton(text: String, modifier: Modifier = Modifier, height: Int = 36, onClick: () -> Unit) {
    // Defaults to height 36, though every call in this tab passes 32.
    PmGhostButton(text, modifier, height, onClick)
}

/** The mall tab's empty state inside a card, with [retryText] leading on when [onRetry] is given. */
@Composable
fun ShowPropMallStateBody(text: String, modifier: Modifier = Modifier, retryText: String? = null, onRetry: (() -> Unit)? = null) {
    // PmStateBody takes the same values in another order: text, retry text, retry callback, then
    // modifier.
    PmStateBody(text, retryText, onRetry, modifier)
}
