/*
 * Draws a page where the user pins one of their job postings to the top of its category for a
 * chosen number of days, choosing between a "top" and a "super_top" type, and pays in recruitment
 * coins, with any shortfall paid through WeChat Pay. BoostOrderScreen wraps the content in
 * BaselineTheme. The content keeps the job id, days and type in saveable state, builds one
 * BoostOrderState and one BoostOrderFlow from them, and starts the overview load once. The body
 * switches on state.load, and the ready view edits the shared state that the prices, payment card
 * and bottom bar read back. Submitting, pay confirmation and resume reloads go through the flow,
 * while the dialogs appear whenever nullable fields on state are set.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.theme.AppColors as BaselineColors
import app.paywall.BaselineTheme
import app.paywall.PilotLoadingDialog
import app.paywall.PmBottomBar
import app.paywall.PmCard
import app.paywall.PmOptionCell
import app.paywall.PmPayUnavailable
import app.paywall.PmPrimaryButton
import app.paywall.PmSkeletonCard
import app.paywall.PmStateBody
import app.paywall.PmStateCard
import app.paywall.PmTitleRow
import app.paywall.PmZyColors
import app.paywall.disabled
import app.paywall.PropBarChart
import app.paywall.emphasisSpan
import app.paywall.PropMallService.Companion.formatDecimal
import app.paywall.PropMallService.Companion.formatRate
import app.paywall.styledText
import com.valdano.app.data.model.PropMallJob
import com.valdano.app.data.model.PropMallOverview
import com.valdano.app.util.dial
import kotlin.math.max
import kotlin.math.min
import app.ui.theme.AppColors.bgWhite
import app.ui.compose.ValdanoTopBar
import app.ui.compose.ShowToast

/**
 * Day counts always offered as option cells. A requested day count outside this list is added as
 * an extra cell, not substituted for one.
 */
private val BASE_DAY_OPTIONS = listOf(3, 7, 15, 30)

/**
 * Entry point for the page. jobId, days and boostType are only starting values: later changes live
 * in saveable state inside the content, so the screen does not follow new argument values.
 */
@Composable
fun BoostOrderScreen(
    jobId: Int,
    days: Int,
    boostType: String,
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    onTopSucceeded: (Int) -> Unit,
) = BaselineTheme {
    // The arguments are passed through unchanged, so every colour and style read below resolves
    // inside BaselineTheme.
    BoostOrderScreenContent(jobId, days, boostType, onBack, onNavigate, onTopSucceeded)
}

@Composable
private fun BoostOrderScreenContent(
    jobId: Int,
    days: Int,
    boostType: String,
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    onTopSucceeded: (Int) -> Unit,
) {
    // rememberSaveable keeps the selection across configuration changes and saved-state restore.
    // The initial lambda runs only when nothing was saved, so a restored page keeps the user's
    // last choice rather than the arguments.
    val selectedJobId = rememberSaveable { mutableStateOf(jobId) }
    val days2 = rememberSaveable { mutableStateOf(days) }
    val activeBoostType = rememberSaveable { mutableStateOf(boostType) }
    // The keys are the MutableState holders themselves, which keep the same identity across
    // recompositions, so one BoostOrderState is built and kept. The raw jobId is passed as well,
    // next to the mutable selectedJobId.
    val state = remember(selectedJobId, days2, activeBoostType) { BoostOrderState(selectedJobId, days2, activeBoostType, jobId) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The flow is remembered per state and scope, but onBack and onTopSucceeded are reassigned on
    // every recomposition. The flow therefore always calls the newest callbacks the caller passed,
    // without being rebuilt.
    val flow = remember(state, scope) { BoostOrderFlow(state, scope) }.also {
        it.onBack = onBack
        it.onTopSucceeded = onTopSucceeded
    }
    // The dismiss callback sets state.toast back to null.
    ShowToast(state.toast, { state.toast = null })

    // Keyed on the flow instance, so the overview load starts once when the page enters
    // composition, and again only if a new flow is built.
    LaunchedEffect(flow) { flow.loadOverview() }

    // Invoked directly with the current composer and a changed mask of 0, at this point in the
    // tree, before the page column is laid out.
    IntComposableLambda(flow, 0, 1).invoke(currentComposer, 0)

    Column(Modifier.fillMaxSize().background(PmZyColors.pageBg)) {
        ValdanoTopBar("置顶职位", onBack)
        // Only this middle column scrolls. weight(1f) gives it the height left between the top bar
        // and the bottom section, so those stay fixed on screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 12.dp, 2.dp, 12.dp, 12.dp),
        ) {
            // The header item is placed first in the scrolling column, 10 dp below its top.
            ModifierContentLambda(Modifier.padding(top = 10.dp), 0, 0).invoke(currentComposer, 0)
            // The same BoostOrderFlowComposable is invoked twice, with last argument 0 here inside
            // the scroll column and 1 after the outer column. The two calls therefore land in
            // different places in the layout.
            BoostOrderFlowComposable(state, flow, onNavigate, 0, 0).invoke(currentComposer, 0)
        }
        // The bottom section with the submit action appears only when loading has finished and an
        // overview exists. While loading, on error or when disabled, there is nothing to submit.
        if (state.load == PropMallLoad.READY && state.overview != null) {
            // The submit lambda captures context and lifecycle at composition time, so flow.submit
            // receives the current Android context and screen lifecycle.
            PropMallSectionLambda(0, 1, state, { flow.submit(context, lifecycle) }).invoke(currentComposer, 0)
        }
    }
    // This second invocation sits outside the page column, after the whole layout.
    BoostOrderFlowComposable(state, flow, onNavigate, 0, 1).invoke(currentComposer, 0)
}

/** The page's dialogs: a failed order, the recharge contact, the pay confirmation and the loading text. */
@Composable
fun BoostOrderFlowActions(state: BoostOrderState, flow: BoostOrderFlow, @Suppress("UNUSED_PARAMETER") onNavigate: (String) -> Unit) {
    // A non-null failDialog shows the failure message. Both dismissing and the single button set
    // it back to null, which is the only way the dialog closes here.
    state.failDialog?.let { msg ->
        AlertDialog(
            onDismissRequest = { state.failDialog = null },
            confirmButton = { TextButton(onClick = { state.failDialog = null }) { Text("知道了") } },
            title = { Text("操作提示") },
            text = { Text(msg) },
        )
    }
    // Recharge-contact and pay-confirm dialogs come next. The loading dialog is emitted after
    // them, whenever loadingText is non-null.
    BoostOrderDialogs(state, flow)
    state.loadingText?.let { PilotLoadingDialog(it) }
}

/**
 * Registers a lifecycle observer that asks the flow to reload each time the screen resumes, for
 * example after returning from another app.
 */
@Composable
private fun BoostOrderResumeEffect(flow: BoostOrderFlow) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // 页面回到前台时交给 flow 处理
    DisposableEffect(lifecycleOwner, flow) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Only ON_RESUME triggers work. Whether anything reloads is decided by
                // flow.reloadIfReady.
                flow.reloadIfReady()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops the lifecycle from holding on to this flow after
        // the page leaves composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/**
 * Two independent dialogs driven by nullable fields on state: contactPhone for the recharge call,
 * and payConfirm for a changed amount still owed through WeChat Pay.
 */
@Composable
private fun BoostOrderDialogs(state: BoostOrderState, flow: BoostOrderFlow) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The dial button hands the number to dial and then clears contactPhone, so the dialog closes
    // after the call is started. Cancelling and dismissing only clear it.
    state.contactPhone?.let { phone ->
        AlertDialog(
            onDismissRequest = { state.contactPhone = null },
            confirmButton = {
                TextButton(onClick = {
                    dial(context, phone)
                    state.contactPhone = null
                }) { Text("拨打客服") }
            },
            dismissButton = { TextButton(onClick = { state.contactPhone = null }) { Text("取消") } },
            title = { Text("联系客服充值") },
            text = { Text("如需充值，请联系客服：\n\n电话：$phone") },
        )
    }
    // The confirm button passes the captured confirmation to flow.payConfirmed and does not clear
    // payConfirm here. Cancel and outside dismiss go through state.clearPendingPay instead of
    // nulling the field directly.
    state.payConfirm?.let { conf ->
        AlertDialog(
            onDismissRequest = { state.clearPendingPay() },
            confirmButton = { TextButton(onClick = { flow.payConfirmed(context, lifecycle, conf) }) { Text("确认支付") } },
            dismissButton = { TextButton(onClick = { state.clearPendingPay() }) { Text("取消") } },
            title = { Text("确认待支付金额") },
            text = { Text("余额或价格有变化，本次还需微信支付 ¥${formatDecimal(2, conf.amount)}，确认支付并置顶？") },
        )
    }
}

/**
 * Chooses what the scrolling area shows from state.load. Every card gets the same 12 dp top gap.
 */
@Composable
private fun BoostOrderBody(state: BoostOrderState, flow: BoostOrderFlow, onNavigate: (String) -> Unit) {
    val modifier = Modifier.padding(top = 12.dp)
    when (state.load) {
        PropMallLoad.LOADING -> PmSkeletonCard(modifier)
        // An empty errorText falls back to a generic failure message, and the retry button calls
        // flow.reload.
        PropMallLoad.ERROR -> PmStateCard(
            text = state.errorText.ifEmpty { "加载失败" },
            modifier = modifier,
            retryText = "重新加载",
            onRetry = flow::reload,
        )
        PropMallLoad.DISABLED -> PmStateCard(text = "功能未开放", modifier = modifier)
        PropMallLoad.READY -> {
            // If the state says READY but the overview is still null, the composable returns early
            // and the area stays empty.
            val o = state.overview ?: return
            // state.showPicker chooses between the job list and the other single-job view. The
            // publish action in the picker navigates to "jobs".
            if (state.showPicker) BoostJobPicker(state, modifier, { onNavigate("jobs") })
            else BoostOrderModifierComposable(state, modifier, 0, 0).invoke(currentComposer, 0)
            BoostDaysCard(state, o, modifier, onPricing = { onNavigate("pricing") })
            // The job section is drawn only when a job is selected.
            state.selectedJob?.let { PropMallSectionLambda(0, 0, it, modifier).invoke(currentComposer, 0) }
            BoostOrderModifierComposable(state, modifier, 0, 1).invoke(currentComposer, 0)
        }
    }
}

/**
 * Card for choosing the boost type and the number of days. It shows each option's price, the date
 * range, and for the plain "top" type a possible discount tip.
 */
@Composable
private fun BoostDaysCard(state: BoostOrderState, overview: PropMallOverview, modifier: Modifier, onPricing: () -> Unit) {
    PmCard(modifier) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                "置顶几天",
                Modifier.weight(1f),
                color = BaselineColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            // 分段选项：置顶 / 精选置顶
            Row(Modifier.background(PmZyColors.mutedBg, RoundedCornerShape(7.dp)).padding(2.dp)) {
                // Each segment label includes that type's price hint. Tapping a segment writes
                // state.boostType, which the prices below then read.
                BoostSegItem("置顶 ${state.priceHint("top")}", state.boostType == "top") { state.boostType = "top" }
                BoostSegItem("精选置顶 ${state.priceHint("super_top")}", state.boostType == "super_top") { state.boostType = "super_top" }
            }
        }
        Row(Modifier.fillMaxWidth().padding(top = 5.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            val pd = state.unitPrice
            // Example: with state.days = 10 the cells become 3, 7, 10, 15, 30 after sorting. With
            // days = 7 the base list is used unchanged.
            val opts = if (BASE_DAY_OPTIONS.contains(state.days))
                BASE_DAY_OPTIONS else BASE_DAY_OPTIONS + state.days
            opts.sorted().forEach { n ->
                val active = n == state.days
                // Only the 7-day cell carries a badge.
                val badge = if (n == 7) "推荐" else null
                val main = "$n 天"
                // A tier total from the overview takes priority. Otherwise the price is unit price
                // times days. Example: unitPrice 2.5 and n = 7 give 17.50 coins, with the sub line
                // "2.50 币/天".
                val total = state.findTierTotalPrice(n) ?: (state.unitPrice * n)
                val value = "${formatDecimal(2, total)} 币"
                // The sub line names a tier total only when the same lookup found one, so the
                // value and its label always come from the same case.
                val sub = if (state.findTierTotalPrice(n) != null) {
                    "档位总价"
                } else {
                    "${formatDecimal(2, pd)} 币/天"
                }
                // Tapping a cell sets state.days, which recomposes the totals, the dates and the
                // payment amounts.
                PmOptionCell(active, badge, main, value, sub,
                    Modifier.weight(1f), { state.days = n })
            }
        }
        BoostTimeline(state.startDateText, state.endDateText)
        // 「开招聘卡后置顶 N 折」提示，可点击查看价格
        val prices = state.overview?.prices
        val cardTopPrice = prices?.cardTop
        // The tip is built only for the "top" type, and only when the overview has prices and a
        // card-top price. In every other case it is an empty string.
        val boostTip = if (prices != null && state.boostType == "top" && cardTopPrice != null) {
            // The rate is formatted only when hasTopDiscount is false. The tip then needs a
            // non-empty formatted rate, and its amount is cardTop times days: 1.8 × 7 gives 12.60
            // coins.
            val disc = if (!prices.hasTopDiscount) formatRate(prices.cardTopDiscount) else ""
            if (!prices.hasTopDiscount && disc.isNotEmpty()) {
                "开招聘卡后置顶 $disc 折，这单只要 ${formatDecimal(2, cardTopPrice * state.days)} 币"
            } else ""
        } else ""
        // An empty tip draws nothing. A shown tip is clickable and calls onPricing, which
        // navigates to "pricing".
        if (boostTip.isNotEmpty()) {
            Text(
                boostTip,
                color = BaselineColors.accentGreen,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .background(PmZyColors.hotBg, RoundedCornerShape(8.dp))
                    .clickable(onClick = onPricing)
                    .padding(horizontal = 10.dp, vertical = 8.dp),
            )
        }
    }
}

/**
 * Card showing what pinning achieves for a job. It uses the job's benchmark when there is one,
 * otherwise the count of jobs already pinned, otherwise a general sentence.
 */
@Composable
private fun BoostEffectCard(job: PropMallJob, modifier: Modifier) {
    PmCard(modifier) {
        StringContentLambda("置顶后会怎样", 0, 0).invoke(currentComposer, 0)
        val bm = job.benchmark
        // A missing paidPoolSize counts as 0, which drops through to the general sentence.
        val poolSize = job.paidPoolSize ?: 0
        if (bm != null) {
            // Curve points are sorted by offset before charting. A point at offset 0 or later is
            // drawn as "after", and negative offsets as "before".
            val points = bm.curve.sortedBy { it.offset }
            PropBarChart(
                values = points.map { it.views },
                valueIsAfter = points.map { it.offset >= 0 },
                beforeLabel = "置顶前", afterLabel = "置顶后 · 同类职位实际数据",
            )
            // The sentence is built from segments, and only the view count and the caller figure
            // get emphasisSpan styling. The caller figure is formatted to one decimal place.
            Text(
                styledText(
                    "同类职位置顶 7 天：平均被看到 " to null,
                    "${bm.views7} 次" to emphasisSpan,
                    "，" to null,
                    "${formatDecimal(1, bm.calls7)} 人" to emphasisSpan,
                    "点了拨打" to null,
                ),
                modifier = Modifier.padding(top = 10.dp),
                color = BaselineColors.textPrimary,
                fontSize = 14.sp,
                lineHeight = 21.sp,
            )
            Text(
                "同类职位实际数据（近 60 天 ${bm.sample} 次置顶）",
                modifier = Modifier.padding(top = 6.dp),
                color = BaselineColors.textTertiary,
                fontSize = 12.sp,
            )
        } else if (poolSize > 0) {
            // With no benchmark but other jobs already pinned, the count tells the user that
            // pinned jobs take turns at the top.
            BoostLine("当前同类有 $poolSize 个职位在置顶，轮流排在最前")
        } else {
            BoostLine("置顶期间排在同类职位最前面；数据积累满一周后这里会显示同类职位的真实效果")
        }
    }
}

/**
 * List of the user's eligible jobs. Tapping one writes its id to state.selectedJobId, and that id
 * drives the highlight.
 */
@Composable
private fun BoostJobPicker(state: BoostOrderState, modifier: Modifier, onPublish: () -> Unit) {
    PmCard(modifier) {
        Text(
            "选择要置顶的职位",
            fontSize = 15.sp,
            color = BaselineColors.textPrimary,
            fontWeight = FontWeight.Bold,
        )
        val list = state.eligibleJobs
        // An empty list shows a prompt with a publish action. The loop below then draws nothing.
        if (list.isEmpty()) {
            PmStateBody(text = "没有可置顶的在招职位", retryText = "去发布职位",
                onRetry = onPublish, modifier = Modifier.padding(top = 16.dp, bottom = 4.dp))
        }
        list.forEach { job ->
            val sel = job.id == state.selectedJobId
            Column(
                Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .background(
                        if (sel) PmZyColors.brandLight else bgWhite,
                        RoundedCornerShape(8.dp),
                    )
                    .border(
                        1.5.dp,
                        if (sel) BaselineColors.brandAction else PmZyColors.optionBorder,
                        RoundedCornerShape(8.dp),
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { state.selectedJobId = job.id }
                    .padding(horizontal = 12.dp, 11.dp),
            ) {
                PmTitleRow(job.title ?: "", 15.sp, trailing = { })
                // Job stats are hidden whenever state.isNoWindowDays is true, both here and in the
                // single-job card.
                if (!state.isNoWindowDays) {
                    Text(
                        state.formatJobStats(job),
                        Modifier.padding(top = 4.dp),
                        color = BaselineColors.textTertiary,
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}

/**
 * Single-job card. With no selected job it falls back to a generic title and shows no stats.
 */
@Composable
private fun BoostSelectedJob(state: BoostOrderState, modifier: Modifier) {
    val job = state.selectedJob
    PmCard(modifier) {
        PmTitleRow(job?.title ?: "所选职位", trailing = { })
        if (job != null && !state.isNoWindowDays) {
            Text(
                state.formatJobStats(job),
                Modifier.padding(top = 4.dp),
                color = BaselineColors.textTertiary,
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * Breaks the price down into coins used and the amount still owed through WeChat Pay.
 */
@Composable
private fun BoostPaymentCard(state: BoostOrderState, modifier: Modifier) {
    val pay = state.unpaidAmount
    // Coins used are the balance clamped to the range from 0 to the total. Balance 30 with total
    // 17.5 gives 17.50, a negative balance gives 0, and a missing overview counts as a balance of
    // 0.
    val coins = min(max(0.0, state.overview?.balance ?: 0.0), state.totalPrice)
    PmCard(modifier) {
        BoostKv(first = true) {
            val boostTypeLabel = if (state.boostType == "super_top") "精选置顶" else "置顶"
            Text("支付", color = BaselineColors.textTertiary, fontSize = 14.sp)
            Text(
                "$boostTypeLabel ${state.days} 天 · ${formatDecimal(2, state.totalPrice)} 币",
                color = BaselineColors.textPrimary,
                fontSize = 14.sp,
            )
        }
        BoostKv(first = false) {
            Text("招聘币抵扣", color = BaselineColors.textTertiary, fontSize = 14.sp)
            Text(
                "- ${formatDecimal(2, coins)} 币" +
                    if (pay > 0) " · 待微信 ¥${formatDecimal(2, pay)}" else "",
                color = BaselineColors.textPrimary,
                fontSize = 14.sp,
            )
        }
        // The WeChat row and the note that payment pins at once without auto-renewal appear only
        // when something is still unpaid.
        if (pay > 0) {
            BoostKv(first = false) {
                Text("微信支付 待支付", color = BaselineColors.textTertiary, fontSize = 14.sp)
                Text("¥${formatDecimal(2, pay)}", color = BaselineColors.textPrimary, fontSize = 14.sp)
            }
            Text(
                "付完立即置顶，不自动续费",
                Modifier.padding(top = 6.dp),
                color = BaselineColors.textTertiary,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Bottom bar: a one-line cost summary, the type, days and start date, then either the pay button
 * or a notice that payment is unavailable.
 */
@Composable
private fun BoostOrderBar(state: BoostOrderState, onSubmit: () -> Unit) {
    val pay = state.unpaidAmount
    PmBottomBar {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Uses the same clamped-coin formula as the payment card, so the bar and the card show
            // the same coin figure.
            val a = if (pay > 0) {
                "招聘币 ${formatDecimal(2,
                    min(max(0.0, state.overview?.balance ?: 0.0), state.totalPrice))}" +
                    " + 微信 ¥${formatDecimal(2, pay)}"
            } else "从招聘币扣 ${formatDecimal(2, state.totalPrice)} 币"
            Text(a, color = BaselineColors.textTertiary, fontSize = 12.sp)
            val sub = (if (state.boostType == "super_top") "精选置顶" else "置顶") +
                " ${state.days} 天 · ${state.startDateText}起"
            Text(sub, color = BaselineColors.textTertiary, fontSize = 12.sp)
        }
        var showPayBlock = true
        // A positive unpaid amount needs the pay gate. If the gate is missing or disabled, the
        // notice replaces the button, so the user cannot submit.
        if (pay > 0) {
            val payGate = state.payGate
            // 没有支付开关信息或支付被关闭时不显示支付按钮
            if (payGate == null || payGate.disabled) {
                showPayBlock = false
                PmPayUnavailable()
            }
        }
        if (showPayBlock) {
            // Label order matters: "submitting" wins over both price labels. The button is also
            // disabled while submitting or when selectedJobId is 0, which stops double submits and
            // orders with no job.
            PmPrimaryButton(
                text = when {
                    state.submitting -> "处理中..."
                    state.unpaidAmount > 0 ->
                        "微信支付 ¥${formatDecimal(2, state.unpaidAmount)}，立即置顶"
                    else -> "用 ${formatDecimal(2, state.totalPrice)} 币置顶"
                },
                disabled = state.submitting || state.selectedJobId == 0,
                onClick = onSubmit,
            )
        }
    }
}

/**
 * One segment of the type switch. Only the active segment gets a shadow, a white background and
 * bold brand-coloured text.
 */
@Composable
private fun BoostSegItem(text: String, active: Boolean, onClick: () -> Unit) {
    Box(
        Modifier
            .then(if (active) Modifier.shadow(1.dp, RoundedCornerShape(5.dp))
                .background(bgWhite, RoundedCornerShape(5.dp)) else Modifier)
            .clip(RoundedCornerShape(5.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 7.dp, vertical = 4.dp),
    ) {
        Text(
            text,
            color = if (active) PmZyColors.brandDark else BaselineColors.textTertiary,
            fontSize = 12.sp,
            fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
        )
    }
}

/**
 * Start and end dates placed on either side of a bar that stretches between them, with a dot at
 * each end.
 */
@Composable
private fun BoostTimeline(startDate: String, endDate: String) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(startDate, color = BaselineColors.textPrimary, fontSize = 13.sp)
        Box(Modifier.weight(1f).height(11.dp), contentAlignment = Alignment.Center) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(3.dp)
                    .background(BaselineColors.brandAction, RoundedCornerShape(2.dp))
            )
            TimelineDot(Modifier.align(Alignment.CenterStart))
            TimelineDot(Modifier.align(Alignment.CenterEnd))
        }
        Text(endDate, color = BaselineColors.textPrimary, fontSize = 13.sp)
    }
}

/**
 * Drawing white, then padding by 2 dp, then drawing the brand colour gives an 11 dp dot: a 7 dp
 * coloured centre inside a 2 dp white ring.
 */
@Composable
private fun TimelineDot(modifier: Modifier) {
    Box(
        modifier
            .size(11.dp)
            .background(bgWhite, CircleShape)
            .padding(2.dp)
            .background(BaselineColors.brandAction, CircleShape)
    )
}

/**
 * A label/value row. Every row except the first gets a hairline divider above it and 10 dp top
 * padding, so a stack of rows reads as one list.
 */
@Composable
private fun BoostKv(first: Boolean, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        if (!first) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(BaselineColors.border)
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp, top = if (first) 0.dp else 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            content()
        }
    }
}

@Composable
private fun BoostLine(text: String) =
    Text(
        text,
        modifier = Modifier.padding(top = 10.dp),
        color = BaselineColors.textPrimary,
        fontSize = 14.sp,
        lineHeight = 21.sp,
    )

private const val PAY_UNAVAILABLE_TEXT = "在线支付暂未开放，可在微信小程序内完成支付"
private const val POLL_INTERVAL_MS = 1500L
private const val POLL_TIMEOUT_MS = 20000L

/** Read by the Java navigation actions before they navigate, so this file's class is initialised first. */
const val initTrigger = 0

/** A boost order card row under the name the Java restart lambda (ChatHeaderComposable) calls. */
@Composable
fun BoostOptionCard(first: Boolean, content: @Composable () -> Unit) = BoostKv(first, content)

/** The page's body under the names the Java restart lambdas call. */
@Composable
fun BoostOrderFlowContent(state: BoostOrderState, flow: BoostOrderFlow, onNavigate: (String) -> Unit) = BoostOrderBody(state, flow, onNavigate)

/**
 * Public name for the resume effect that reloads the flow on ON_RESUME.
 */
@Composable
fun BoostOrderFlowStep(flow: BoostOrderFlow) = BoostOrderResumeEffect(flow)

@Composable
fun BoostOrderContent(state: BoostOrderState, modifier: Modifier) = BoostSelectedJob(state, modifier)

@Composable
fun BoostOrderSummary(state: BoostOrderState, modifier: Modifier) = BoostPaymentCard(state, modifier)

/**
 * Public name for the effect card, taking a single job.
 */
@Composable
fun JobSummaryCard(job: PropMallJob, modifier: Modifier) = BoostEffectCard(job, modifier)

@Composable
fun BoostOrderBottomBar(state: BoostOrderState, onSubmit: () -> Unit) = BoostOrderBar(state, onSubmit)

/** The line at the head of the page: what a top does. */
@Composable
fun BoostOrderHeader(modifier: Modifier) {
    Text("置顶期间职位排在同类职位最前", modifier, color = BaselineColors.textTertiary, fontSize = 13.sp)
}

/** A card's title, in the (composer, changed, text) form StringContentLambda calls. */
fun BoostOrderSectionTitle(composer: Composer, changed: Int, text: String) {
    val content: @Composable () -> Unit = {
        Text(
            text,
            fontSize = 15.sp,
            color = BaselineColors.textPrimary,
            fontWeight = FontWeight.Bold,
        )
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
