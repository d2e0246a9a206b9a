/*
 * Builds the "mine" tab of the prop mall page in Compose from a PropMallPageState, with navigation
 * and reloading going through the PropMallActions callbacks. PropMallMineTab fills a shared header
 * with the month's bill card, or a blank box while loading, and then invokes the tab lambda.
 * MineTabContent hands mineLoad, mineError and a loadMine retry to PropMallLoadState, and shows
 * the receipts only when that call returns false. The receipts body lists each topped job, then
 * recruit card usage, which switches between a member quota view and a non-member entry row with
 * the lowest daily price. The public one-line functions at the end expose the private composables
 * unchanged.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.foundation.background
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.PropMallReceipts
import com.valdano.app.data.model.PropMallTopReceipt
import app.ui.theme.AppColors as BaselineColors
import app.paywall.PmZyColors as PaywallColors
import app.paywall.PropMallService
import app.paywall.PmCard
import app.paywall.PmGhostButton
import app.paywall.PmKvRow
import app.paywall.PmStateBody
import app.paywall.PmTag
import app.paywall.PmTitleRow
import app.paywall.PropBarChart
import app.paywall.buildAnnotated
import app.paywall.cardShape
import app.paywall.valueStyle
import app.ui.theme.AppColors
import java.time.Instant
import java.time.ZoneId

/**
 * A single stat cell. When emphasis is true, the background switches to brandLight and the number
 * switches to brandDark. Both texts are held to one line, so a long number is cut off instead of
 * wrapping.
 */
@Composable
private fun BillStat(num: String, label: String, emphasis: Boolean, modifier: Modifier) {
    Column(
        modifier = modifier
            .background(if (emphasis) PaywallColors.brandLight else PaywallColors.statBg, RoundedCornerShape(10.dp))
            .padding(horizontal = 4.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            num,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            color = if (emphasis) PaywallColors.brandDark else BaselineColors.textPrimary,
            maxLines = 1,
            lineHeight = 27.sp,
        )
        Text(label, fontSize = 12.sp, color = BaselineColors.textTertiary, maxLines = 1)
    }
}

/**
 * Shows the month label and a "view detail" link that calls onOpenDetail. Below them, three
 * equal-width stats: coins spent with 2 decimals, the call count in the emphasised style, and the
 * cost per call.
 */
@Composable
private fun MineBillCard(receipts: PropMallReceipts, onOpenDetail: () -> Unit) {
    val month = receipts.month
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 8.dp, shape = cardShape, spotColor = Color.Black.copy(alpha = 0.10f), ambientColor = Color.Black.copy(alpha = 0.10f))
            .background(AppColors.bgWhite, cardShape)
            .padding(14.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "${month.month} 月道具账单",
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                color = BaselineColors.textPrimary,
            )
            Text(
                "查看明细 ›",
                color = BaselineColors.textTertiary,
                fontSize = 13.sp,
                modifier = Modifier.clickable(onClick = onOpenDetail),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            BillStat(PropMallService.formatDecimal(2, month.spent), "花了多少币", false, Modifier.weight(1f))
            BillStat(month.calls.toString(), "本月点了拨打", true, Modifier.weight(1f))
            // A null perCall shows a dash instead of a number. Otherwise it is converted to Double
            // and formatted with 2 decimals, like the spent figure.
            BillStat(
                month.perCall?.let { PropMallService.formatDecimal(2, it.toDouble()) } ?: "—",
                "币 / 每次拨打",
                false,
                Modifier.weight(1f),
            )
        }
    }
}

/**
 * Has two branches. An active member sees remaining days and up to three quota rows. Anyone else
 * sees one row that opens VIP pricing, quoting the cheapest daily price when one can be worked
 * out.
 */
@Composable
private fun MineRecruitCardUsage(state: PropMallPageState, actions: PropMallActions) {
    val quota = state.vipQuota
    // Screens narrower than 370dp leave out the pending-package part of the remaining-days text,
    // so the trailing line stays short.
    val compactWidth = LocalConfiguration.current.screenWidthDp < 370
    // 有效会员：有等级、未过期且未暂停
    val isActive = quota != null && (quota.vipLevel ?: 0) > 0 && quota.isExpired != true && quota.vipPaused != true

    PmCard {
        PmTitleRow(
            title = "招聘卡",
            trailing = {
                if (isActive && quota != null) {
                    // 还剩 N 天[ · 含待生效套餐，共 M 天][ · M月D日到期]；窄屏不显示待生效段
                    val pending = maxOf(0, quota.pendingMembershipDays ?: 0)
                    // Null or negative day counts are clamped to 0. For example, remainingDays 10
                    // and pendingMembershipDays 20 on a wide screen give "还剩 10 天 · 含待生效套餐，共30天",
                    // followed by the expiry part when it exists.
                    val remainderText = "还剩 ${maxOf(0, quota.remainingDays ?: 0)} 天" +
                        (if (pending > 0 && !compactWidth) " · 含待生效套餐，共${maxOf(0, quota.remainingDays ?: 0) + pending}天" else "") +
                        run {
                            // When vipExpiredAt cannot be parsed to epoch millis, the expiry part
                            // is empty. Otherwise the date is read in the device's default time
                            // zone, so the shown day follows local time.
                            val expiredMillis = PropMallService.parseToEpochMillis(quota.vipExpiredAt)
                            if (expiredMillis != null) {
                                val d = Instant.ofEpochMilli(expiredMillis).atZone(ZoneId.systemDefault()).toLocalDate()
                                " · ${d.monthValue}月${d.dayOfMonth}日到期"
                            } else ""
                        }
                    Text(
                        remainderText,
                        fontSize = 13.sp,
                        color = BaselineColors.textTertiary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            },
        )
        if (isActive && quota != null) {
            // The auto-refresh row appears only when refreshQuota exists and has
            // autoRefreshEnabled set.
            val refresh = state.refreshQuota?.takeIf { it.autoRefreshEnabled }
            val serviceState = quota
            // Each row draws a bottom divider only if a row follows it. The contact row checks for
            // chat or refresh, the chat row checks for refresh, and the refresh row never draws
            // one.
            quota.resumeDownloadQuota?.let {
                PmKvRow(
                    "看联系方式",
                    buildAnnotated("已用 " to null, (it.usedCount ?: 0).toString() to valueStyle, " / ${it.maxResumeDownload ?: 0}" to null),
                    bottomDivider = serviceState.chatQuota != null || refresh != null,
                )
            }
            quota.chatQuota?.let {
                PmKvRow(
                    "今天主动联系",
                    buildAnnotated("已用 " to null, (it.usedToday ?: 0).toString() to valueStyle, " / ${it.dailyLimit ?: 0}" to null),
                    bottomDivider = refresh != null,
                )
            }
            // When at least one job is configured, the row shows the job count in the ok colour.
            // Otherwise it shows a "go set up" prompt in brandDark. Either way, tapping opens job
            // management.
            refresh?.let {
                PmKvRow(
                    "自动刷新",
                    AnnotatedString(
                        if (it.autoRefreshConfiguredJobCount > 0) "开着 · ${it.autoRefreshConfiguredJobCount} 个职位" else "去设置 ›",
                    ),
                    bottomDivider = false,
                    labelColor = if (it.autoRefreshConfiguredJobCount > 0) PaywallColors.ok else PaywallColors.brandDark,
                ) { actions.navigateToJobManage() }
            }
        } else {
            // 非会员：一行入口，显示最低的日均价
            val cheapest = state.pilotPackages.filter { (it.vipLevel ?: 0) <= 1 }
            // Only packages with vipLevel null or at most 1 are counted. A package is skipped when
            // its validDays or price is 0 or less, so the division never uses zero days. For
            // example, price 90 over 30 days gives 3.0 per day.
            val dailyPrices = cheapest.filter {
                maxOf(0, it.validDays) > 0 && PropMallService.getPriceOrZero(it) > 0.0
            }.map { PropMallService.getPriceOrZero(it) / maxOf(0, it.validDays) }
            val minDaily = dailyPrices.minOrNull()
            // When no package qualifies, minDaily is null and the text is empty. The label then
            // drops the price and reads only "开通招聘卡".
            val dailyText = minDaily?.let { PropMallService.formatDecimal(1, it) }.orEmpty()
            PmKvRow(
                text = if (dailyText.isNotEmpty()) "开通招聘卡，日均 $dailyText 元起" else "开通招聘卡",
                value = AnnotatedString("›"),
                bottomDivider = false,
                labelColor = PaywallColors.brandDark,
            ) { actions.navigateToVipPricing() }
        }
    }
}

/**
 * One topped job. The header tag shows the days left while the job is active and "ended"
 * otherwise. Below it come a bar chart of daily views, a before/after comparison, and a renew
 * button once the top has ended.
 */
@Composable
private fun MineTopCard(top: PropMallTopReceipt, actions: PropMallActions) {
    PmCard {
        PmTitleRow(
            title = top.title ?: "",
            trailing = {
                if (top.active) {
                    PmTag("置顶中 · 还剩 ${top.daysLeft} 天", PaywallColors.okBg, PaywallColors.ok, strong = true)
                } else {
                    PmTag("已结束", PaywallColors.mutedBg, BaselineColors.textTertiary)
                }
            },
        )
        // Days are split by the topped flag to label the two chart groups. A group with zero days
        // gets an empty label.
        val beforeDays = top.daily.count { !it.topped }
        val afterDays = top.daily.count { it.topped }
        PropBarChart(
            values = top.daily.map { it.views },
            valueIsAfter = top.daily.map { it.topped },
            beforeLabel = if (beforeDays > 0) "置顶前 $beforeDays 天" else "",
            afterLabel = if (afterDays > 0) "置顶后 $afterDays 天" else "",
        )
        val before = top.before
        val after = top.after
        // There are three cases. With no after data, a first-day note is shown. With both before
        // and after data, three before→after rows are shown. With only after data, a one-line
        // summary explains that there is no earlier baseline.
        if (after == null) {
            // 置顶第 1 天，还没有可对比的数据。
            Text(
                "置顶第 1 天，明天起出对比数据",
                fontSize = 13.sp,
                color = BaselineColors.textTertiary,
                modifier = Modifier.padding(top = 10.dp),
            )
        } else if (before != null) {
            // Only the after value in each row gets the bold ok-coloured span. The before value
            // and the arrow keep the default style.
            val arrowSpan = SpanStyle(color = PaywallColors.ok, fontWeight = FontWeight.Bold)
            Column(modifier = Modifier.padding(top = 4.dp)) {
                PmKvRow(
                    "被看到",
                    buildAnnotated("${before.views} 次 → " to null, "${after.views} 次" to arrowSpan),
                    bottomDivider = true,
                )
                PmKvRow(
                    "点了拨打",
                    buildAnnotated("${before.calls} 人 → " to null, "${after.calls} 人" to arrowSpan),
                    bottomDivider = true,
                )
                PmKvRow(
                    "收到投递",
                    buildAnnotated("${before.applies} → " to null, "${after.applies}" to arrowSpan),
                    bottomDivider = false,
                )
            }
        } else {
            // 只有置顶后的数据，置顶前没有对照。
            Text(
                "置顶后 ${after.days} 天被看到 ${after.views} 次 · 拨打 ${after.calls} 人 · 投递 ${after.applies}；置顶前还没开始统计，暂无对比",
                fontSize = 13.sp,
                color = BaselineColors.textTertiary,
                lineHeight = 19.sp,
                modifier = Modifier.padding(top = 10.dp),
            )
        }
        // The renew button appears only once the top is no longer active. It passes the job id and
        // renewDays to navigateToBoost, and its label shows renewPrice with 2 decimals.
        if (!top.active) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                PmGhostButton(
                    "续 ${top.renewDays} 天 · ${PropMallService.formatDecimal(2, top.renewPrice)} 币",
                    height = 32,
                ) { actions.navigateToBoost(top.jobId, top.renewDays) }
            }
        }
    }
}

/**
 * Lays out the receipts with 12dp gaps. The recruit card usage card always comes last, after the
 * topped-job entries or the empty prompt.
 */
@Composable
private fun PropMallMineBody(state: PropMallPageState, receipts: PropMallReceipts, actions: PropMallActions) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // With no tops, a card says no job has been topped yet and offers a button that calls
        // navigateToTopBoost. In that case the forEach below adds nothing.
        if (receipts.tops.isEmpty()) {
            PmCard {
                PmStateBody(
                    text = "还没有置顶过职位",
                    retryText = "去置顶",
                    onRetry = { actions.navigateToTopBoost() },
                    modifier = Modifier.padding(vertical = 14.dp),
                )
            }
        }
        // Each top receipt is passed to PropMallSectionLambda with the actions, and the result is
        // invoked with the current composer.
        receipts.tops.forEach { PropMallSectionLambda(0, 5, it, actions).invoke(currentComposer, 0) }
        MineRecruitCardUsage(state, actions)
    }
}

/** 道具商城「我的」页：月道具账单 / 置顶成效 / 招聘卡用量。 */
@Composable
fun PropMallMineTab(state: PropMallPageState, actions: PropMallActions) {
    val receipts = state.receipts

    // 共享头：数据就绪后显示月道具账单卡。
    PropMallTopSection {
        // The bill is shown only when mineLoad is READY and receipts is non-null. It goes through
        // PropMallSectionLambda with a callback that opens benefits. In every other state a 46dp
        // white box stands in its place.
        if (state.mineLoad == PropMallLoad.READY && receipts != null) {
            PropMallSectionLambda(0, 6, receipts, { actions.navigateToBenefits() }).invoke(currentComposer, 0)
        } else {
            // 加载中的占位。
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .background(AppColors.bgWhite, cardShape),
            )
        }
        Spacer(Modifier.height(14.dp))
    }

    // The tab body comes after the header through PropMallTabLambda, which gets the same state and
    // actions.
    PropMallTabLambda(state, actions, 0, 1).invoke(currentComposer, 0)
}

/** The mine tab under its bill band: the load state, then the receipts once they are there. */
@Composable
fun MineTabContent(state: PropMallPageState, actions: PropMallActions) {
    val receipts = state.receipts
    Column(modifier = Modifier.padding(horizontal = 12.dp)) {
        // PropMallLoadState gets the load state, the error and a retry that calls loadMine. The
        // receipts list is built only when it returns false and receipts is non-null, so a false
        // result with no receipts leaves the column empty.
        if (!PropMallLoadState(state.mineLoad, state.mineError) { actions.loadMine() }) {
            if (receipts != null) ReceiptsLambda(state, receipts, actions, 0, 0).invoke(currentComposer, 0)
        }
    }
}

/** The receipts: the tops and the recruit card usage. */
@Composable
fun ReceiptsList(state: PropMallPageState, receipts: PropMallReceipts, actions: PropMallActions) =
    PropMallMineBody(state, receipts, actions)

/** One topped job's card. */
@Composable
fun TopReceiptCard(top: PropMallTopReceipt, actions: PropMallActions) = MineTopCard(top, actions)

/** The month's bill, opening the benefit records. */
@Composable
fun ReceiptsSummary(receipts: PropMallReceipts, onOpenDetail: () -> Unit) = MineBillCard(receipts, onOpenDetail)
