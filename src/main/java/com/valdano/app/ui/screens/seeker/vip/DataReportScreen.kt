/*
 * Builds the job seeker's data report page in Compose. It loads a DataReport for the chosen day
 * period from the server, keeps it in remembered state, and renders a header with period tabs and
 * headline metrics. Below the header come cards for insights, a conversion funnel, a daily trend
 * chart, viewers, recruiter actions, VIP usage and a weekly-push switch. DataReportScreenContent
 * owns all the state (report, loading and failure flags, period, chart series, toast, saving flag)
 * and passes plain values and callbacks down to the private card composables, which hold no state
 * of their own. Loading goes through reload directly on a period change, and through
 * DataReportLauncher on show and from the failure tip. When the report is locked, only the 7-day
 * period is accepted, the header shows teaser values, and a locked card plus a VIP bottom bar
 * replace the detailed cards.
 */
package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.BaselineTheme
import app.ui.theme.AppColors as ThemeColorsKt
import app.ui.compose.OnVipGold
import app.ui.compose.ShowToast
import app.ui.theme.AppColors.bgWhite
import app.ui.theme.AppColors.isDarkThemeEnabled
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.DataReport
import com.valdano.app.data.model.DataReportApplications
import com.valdano.app.data.model.DataReportInsight
import com.valdano.app.data.model.DataReportRecruiters
import com.valdano.app.data.model.DataReportViewers
import java.util.Locale
import com.valdano.app.ui.screens.seeker.vip.SeekerVipColors as SvColors
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Gold accent used for the "good" insight strip and as the funnel bar colour for any step past the
 * fourth.
 */
private val ReportGold = Color(4293440875L)

/**
 * Teal used for the second funnel bar and for the application view-rate progress bar.
 */
private val ReportTeal = Color(4280059526L)

/**
 * Funnel bar colours by row position: row 0 vipDeep, row 1 teal, row 2 the third colour, row 3
 * gold; ReportFunnelCard falls back to ReportGold for any later row.
 */
private val ReportFunnelColors =
    listOf(
        SvColors.vipDeep,
        ReportTeal,
        Color(4282822314L),
        ReportGold,
    )

/**
 * Insight actions the page can open; openInsight sends "messages" to a tab switch and every other
 * one here to onNavigate, so an insight whose action is outside this set is never shown.
 */
private val visibleInsightActions =
    setOf(
        "messages",
        "viewed_me",
        "resume",
        "auto_follow_up",
        "competitiveness",
        "jobs",
    )

/**
 * Keeps the input order and returns a new ArrayList; an empty input, or one with no matching
 * action, gives an empty list and the caller then skips the insights card.
 */
internal fun filterVisibleInsights(insights: List<DataReportInsight>): ArrayList<DataReportInsight> {
    return insights.filterTo(ArrayList()) { visibleInsightActions.contains(it.action) }
}

@Composable
fun DataReportScreen(
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    onSwitchTab: (String) -> Unit,
) {
    // The whole page, toast and bottom bar included, is composed inside BaselineTheme.
    BaselineTheme {
        DataReportScreenContent(onBack, onNavigate, onSwitchTab)
    }
}

@Composable
private fun DataReportScreenContent(
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    onSwitchTab: (String) -> Unit,
) {
    // data holds the last successful report and reload never clears it, so after a failed reload
    // the old report is still held even though the retry tip is what shows.
    val data = remember { mutableStateOf<DataReport?>(null) }
    // loading starts true so the first frame shows the loading tip before the first fetch returns.
    val loading = remember { mutableStateOf(true) }
    val loadFailed = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    // period is the selected day range sent as the "days" query; it starts at 7, the only period a
    // locked report accepts.
    val period = remember { mutableStateOf(7) }
    // series picks which trend line ReportTrendCard draws, "exposure" or "views".
    val series = remember { mutableStateOf("exposure") }
    // toast holds a pending message; ShowToast gets it and its callback sets it back to null, so
    // the same text can be shown again later.
    val toast = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    ShowToast(toast.value) { toast.value = null }

    val report = data.value
    // ready needs a loaded report, no failure and the feature flag; the header metrics and the VIP
    // bottom bar depend on it.
    val ready = !loadFailed.value && report != null && report.featureEnabled
    // locked only reads the report, so it is false while nothing is loaded and every period tab is
    // accepted then.
    val locked = report != null && report.locked

    // 锁定态只能看 7 天，其余周期给出提示。
    fun onPeriodChange(days: Int) {
        // Example: on a locked report a tap on 30 shows the toast and leaves period at 7 with no
        // request; a tap on 7 reloads as usual.
        if (locked && days != 7) {
            toast.value = "开通 VIP 后可查看更长周期的数据"
            return
        }
        // period is written before the launch because reload reads period.value to build the
        // query.
        period.value = days
        // Each tap starts its own coroutine in the composition scope, which is cancelled when the
        // screen leaves composition.
        scope.launch { reload(loading, loadFailed, period, data) }
    }

    // Routes an insight action: "messages" is a host tab, passed to onSwitchTab; anything else is
    // handed to onNavigate as a destination string.
    fun openInsight(action: String) {
        if (action == "messages") {
            onSwitchTab(action)
        } else {
            onNavigate(action)
        }
    }

    // The first load runs through DataReportLauncher with kind 0 and the same four states that
    // reload updates.
    SvOnShow { DataReportLauncher(0, scope, loading, loadFailed, period, data).invoke() }

    // The VIP bottom bar is built only for a loaded, enabled, locked report; otherwise SvPage gets
    // null.
    val bottomBar: (@Composable () -> Unit)? =
        if (ready && locked) {
            {
                SvBottomBar {
                    Text(
                        text = "开通 VIP 查看完整报告",
                        modifier = Modifier.fillMaxWidth().clickable { onNavigate("vip") },
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        } else {
            null
        }

    SvPage("求职数据报告", onBack, bottomBar = bottomBar) {
        // The hero receives the possibly null report, so it has to render the period tabs before
        // any data arrives.
        ReportHero(report, ready, locked, period.value, ::onPeriodChange)

        // The -24dp offset pulls the cards up over the hero, whose 44dp bottom padding leaves room
        // for the overlap.
        Column(
            modifier = Modifier.fillMaxWidth().offset(y = (-24).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The loading tip shows only while nothing has loaded yet; during a reload with a
            // report already held, the old cards stay until the new report replaces them.
            if (loading.value && report == null) {
                ReportStateTip("加载中...")
            } else if (!loadFailed.value && report != null) {
                if (!report.featureEnabled) {
                    ReportStateTip("求职数据报告暂未开放，敬请期待")
                } else {
                    // 还没有简历时提示去完善。
                    if (report.hasResume == false) {
                        // Only an explicit false for hasResume shows this card, and a null value
                        // does not; tapping it navigates to "resume".
                        SvCard(onClick = { onNavigate("resume") }) {
                            SvCardTitle("还没有简历")
                            SvCardSub("完善简历后，报告会更准确。", Modifier.padding(top = 4.dp))
                        }
                    }

                    // A locked report shows only the locked card, skipping insights, funnel,
                    // trend, viewers, actions, usage and the weekly switch.
                    if (locked) {
                        ReportLockedCard()
                    } else {
                        // Only insights with a known action reach the card, and an empty result
                        // hides the card entirely.
                        val list = filterVisibleInsights(report.insights)
                        if (list.isNotEmpty()) {
                            ReportInsightsCard(list, ::openInsight)
                        }

                        // 漏斗：曝光尚在统计时按 0 计，且不显示曝光到查看的转化。
                        val funnel = report.funnel ?: emptyList()
                        // Only an explicit false marks exposure as pending; null counts as ready
                        // here.
                        val exposurePending = report.exposureReady == false
                        // maxValue is the largest step value, with a pending exposure counted as 0
                        // and a floor of 1 so the percent division below never divides by zero.
                        val maxValue =
                            Math.max(
                                1,
                                funnel.maxOfOrNull { if (it.key == "exposure" && exposurePending) 0 else it.value } ?: 0,
                            )
                        val rows =
                            funnel.map { step ->
                                val pending = step.key == "exposure" && exposurePending
                                val rate = step.rate
                                val valueText = if (pending) "统计中" else step.value.toString()
                                // Bars scale against the largest step with a 6% minimum for any
                                // non-zero value. Example: values 200, 50, 10 give 100, 25 and
                                // round(5.0)=5 raised to 6; a zero value or a pending exposure
                                // gives 0.
                                val percent =
                                    if (!pending && step.value != 0) {
                                        Math.max(6, Math.round(step.value * 100.0f / maxValue))
                                    } else {
                                        0
                                    }
                                // While exposure is pending, the rate on the "views" step shows
                                // "—" because that conversion is counted from exposure; a null
                                // rate also shows "—".
                                val rateText =
                                    if (rate != null && (!exposurePending || step.key != "views")) {
                                        // Whole rates drop the decimals and others keep one,
                                        // formatted with Locale.US so the separator is always a
                                        // dot. Example: 12.0 gives "转化 12%", 12.34 gives "转化
                                        // 12.3%".
                                        val number =
                                            if (rate == Math.floor(rate)) {
                                                rate.toLong().toString()
                                            } else {
                                                String.format(Locale.US, "%.1f", rate)
                                            }
                                        "转化 " + number + "%"
                                    } else {
                                        "—"
                                    }
                                SeekerVipText.FunnelRow(step.key, step.label, valueText, percent, rateText)
                            }
                        ReportFunnelCard(rows)

                        // The card gets the current series and writes the user's choice back into
                        // the state, which recomposes it with the other line.
                        ReportTrendCard(report, series.value) { series.value = it }
                        // Missing sections fall back to default-constructed models, so the cards
                        // below always get non-null input.
                        val v = report.viewers ?: DataReportViewers()
                        // The viewers card's link switches the host to the messages tab.
                        ReportViewersCard(v) { onSwitchTab("messages") }
                        val hr = report.recruiters ?: DataReportRecruiters()
                        val ap = report.applications ?: DataReportApplications()
                        ReportActionsCard(hr, ap)
                        val usage = report.usage
                        // Usage cells keep a fixed order and are limited to counts above zero;
                        // with no usage or all zeros the usage card is skipped.
                        val cells =
                            if (usage == null) {
                                emptyList<SeekerVipText.UsageCell>()
                            } else {
                                listOf(
                                    SeekerVipText.UsageCell(
                                        "职位竞争分析",
                                        usage.competitiveness,
                                        "次",
                                    ),
                                    SeekerVipText.UsageCell(
                                        "自动跟进",
                                        usage.followUps,
                                        "条",
                                    ),
                                    SeekerVipText.UsageCell(
                                        "新职位提醒",
                                        usage.jobExpress,
                                        "个",
                                    ),
                                ).filter { it.count > 0 }
                            }
                        if (cells.isNotEmpty()) {
                            ReportUsageCard(cells)
                        }

                        SvCard {
                            SvCardTitle("数据报告")
                            SvCardSub(
                                if (saving.value) "保存中…" else "报告每天凌晨更新",
                                Modifier.padding(top = 4.dp),
                            )
                            // The switch is disabled while saving; saving is set synchronously
                            // before the launch, and toggleWeekly receives it along with the
                            // report, data and toast states.
                            SvSwitchRow("每周推送求职周报", report.weeklyEnabled, !saving.value) { enabled ->
                                saving.value = true
                                scope.launch { toggleWeekly(enabled, report, data, toast, saving) }
                            }
                        }
                    }

                    // 统计口径说明。
                    Text(
                        text = "统计按自然日计算，截至昨天，每天凌晨更新。简历曝光指出现在招聘方推荐列表里的人次，被查看指招聘方点开简历的人次；同一位招聘方一天内只算一次。",
                        modifier = Modifier.padding(start = 20.dp, top = 4.dp, end = 20.dp),
                        color = ThemeColorsKt.textTertiary,
                        fontSize = 11.sp,
                        lineHeight = 18.sp,
                    )
                }
            } else {
                // Unlike the loading tip, this one is clickable and reruns the load through
                // DataReportLauncher with kind 1.
                ReportStateTip("加载失败，点击重试") { DataReportLauncher(1, scope, loading, loadFailed, period, data).invoke() }
            }
        }
    }
}

/**
 * Draws the daily trend bar chart for one series with an exposure/views toggle; tapping an option
 * only reports its key through onSeries, and the caller's state decides which one is selected.
 */
@Composable
private fun ReportTrendCard(
    r: DataReport,
    series: String,
    onSeries: (String) -> Unit,
) {
    SvCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SvCardTitle("每日趋势", Modifier.weight(1f))
            Row(
                modifier =
                    Modifier
                        .background(ThemeColorsKt.adaptiveColor(4294112501L), RoundedCornerShape(6.dp))
                        .padding(2.dp),
            ) {
                val opts =
                    listOf(
                        Pair("exposure", "曝光"),
                        Pair("views", "被查看"),
                    )
                // The option whose key equals series is drawn selected, with a white background
                // and bold text.
                for ((key, label) in opts) {
                    val selected = key == series
                    Text(
                        text = label,
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(if (selected) bgWhite else Color.Transparent)
                                .clickable { onSeries(key) }
                                .padding(horizontal = 12.dp, vertical = 4.dp),
                        color =
                            if (selected) ThemeColorsKt.textPrimary else ThemeColorsKt.textSecondary,
                        fontSize = 12.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
        }
        val t = r.trend
        // A missing trend or series gives an empty list, which ends in the empty-state message
        // below because max stays 0.
        val values = (if (series == "views") t?.views else t?.exposure) ?: emptyList()
        val days = t?.days ?: emptyList()
        // max is never below 0 and peakIndex is the first index holding it, so on a tie the
        // earliest day is the peak; with an empty list peakIndex is -1.
        val max = Math.max(0, values.maxOrNull() ?: 0)
        val peakIndex = values.indexOf(max)
        // Column heights use a 4% floor for non-zero days. Example: with max 80, a value of 2
        // gives round(2.5)=3 raised to 4 and a value of 40 gives 50; the x label falls back to the
        // index when days is shorter than values.
        val cols =
            values.mapIndexed { i, value ->
                SeekerVipText.ChartCol(
                    days.getOrNull(i) ?: i.toString(),
                    value,
                    max > 0 && i == peakIndex,
                    if (max > 0 && value > 0) Math.max(4, Math.round(value * 100.0f / max)) else 0,
                )
            }
        // 天数较多时只标首、中、尾三个日期。
        val axisLabels =
            if (days.size <= 10) {
                // Example: 30 days give labels from indices 0, 15 and 29; ten or fewer days show
                // every date.
                days
            } else {
                listOf(days.first(), days[days.size / 2], days.last())
            }
        // peakDay is empty when values are empty or days has no entry at peakIndex.
        val chart = SeekerVipText.Chart(cols, max, axisLabels, days.getOrNull(peakIndex) ?: "")
        // Unlike the funnel, a null exposureReady also counts as pending here, so the exposure
        // chart only draws after an explicit true.
        if (series == "exposure" && r.exposureReady != true) {
            ReportChartEmpty("昨天的曝光数据正在统计，稍后再来看")
        } else if (chart.max == 0) {
            ReportChartEmpty("这段时间还没有" + (if (series == "exposure") "曝光" else "被查看") + "记录")
        } else {
            // More than ten columns switch to compact mode, which means narrower gaps, no value
            // labels above the bars and smaller corners.
            val compact = chart.cols.size > 10
            val barColor = Color(if (isDarkThemeEnabled()) 4281302907L else 4288665298L)
            val peakColor = if (isDarkThemeEnabled()) Color(4286568144L) else SvColors.vipDeep
            Row(
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth().height(120.dp),
                horizontalArrangement = Arrangement.spacedBy(if (compact) 3.dp else 10.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                for (col in chart.cols) {
                    Column(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        if (!compact) {
                            Text(
                                text = if (col.value > 0) col.value.toString() else "",
                                color = ThemeColorsKt.textSecondary,
                                fontSize = 11.sp,
                                lineHeight = 13.sp,
                                maxLines = 1,
                            )
                            Spacer(Modifier.height(3.dp))
                        }
                        val corner = if (compact) 2.dp else 4.dp
                        // In normal mode bars scale to 104dp of the 120dp row, leaving room for
                        // the 11sp value label and 3dp spacer above; compact mode has no label and
                        // uses the full 120dp. Example: 50% gives 52dp normally and 60dp compact.
                        Box(
                            modifier =
                                Modifier
                                    .widthIn(max = 24.dp)
                                    .fillMaxWidth()
                                    .height((col.heightPercent * (if (compact) 120 else 104) / 100f).dp)
                                    .background(
                                        if (col.peak) peakColor else barColor,
                                        RoundedCornerShape(topStart = corner, topEnd = corner),
                                    ),
                        )
                    }
                }
            }
            // One-pixel baseline under the bars, drawn with a theme-adapted colour.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(ThemeColorsKt.adaptiveColor(4293783536L)),
            )
            // SpaceBetween puts the first label at the left edge and the last at the right,
            // spreading any middle labels between them.
            Row(
                modifier = Modifier.padding(top = 6.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                for (label in chart.axisLabels) {
                    Text(
                        text = label,
                        color = ThemeColorsKt.textTertiary,
                        fontSize = 11.sp,
                        maxLines = 1,
                    )
                }
            }
            // Reached only when max is above 0, so the sentence always names a real peak day and
            // count.
            Text(
                text = "最高的一天是 " + chart.peakDay + "，" + chart.max + " 人次",
                modifier = Modifier.padding(top = 10.dp),
                color = ThemeColorsKt.textSecondary,
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
private fun ReportUsageCard(cells: List<SeekerVipText.UsageCell>) {
    SvCard {
        SvCardTitle("这段时间 VIP 帮你做了")
        Spacer(Modifier.height(6.dp))
        // Cells are laid out two per row; with three cells the second row holds one.
        for (pair in cells.chunked(2)) {
            Row(
                modifier = Modifier.padding(top = 10.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                for (cell in pair) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row(verticalAlignment = Alignment.Bottom) {
                            Text(
                                text = cell.count.toString(),
                                color = SvGoldInkOnTint,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 24.sp,
                            )
                            Text(
                                text = cell.unit,
                                modifier = Modifier.padding(start = 2.dp, bottom = 2.dp),
                                color = ThemeColorsKt.textTertiary,
                                fontSize = 12.sp,
                            )
                        }
                        Text(
                            text = cell.label,
                            modifier = Modifier.padding(top = 3.dp),
                            color = ThemeColorsKt.textSecondary,
                            fontSize = 12.sp,
                        )
                    }
                }
                // A lone cell gets a weighted spacer beside it, so it keeps half the width instead
                // of stretching across the row.
                if (pair.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun ReportViewersCard(
    v: DataReportViewers,
    onMessages: () -> Unit,
) {
    SvCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SvCardTitle("谁在看你", Modifier.weight(1f))
            // The link appears only when someone has viewed the resume and calls onMessages, which
            // the caller wires to the messages tab.
            if (v.count > 0) {
                Text(
                    text = "看看是谁 ›",
                    modifier =
                        Modifier
                            .clickable(onClick = onMessages)
                            .padding(vertical = 2.dp),
                    color = ThemeColorsKt.brandAction,
                    fontSize = 13.sp,
                )
            }
        }
        if (v.count == 0) {
            SvCardSub("这段时间还没有招聘方点开你的简历。", Modifier.padding(top = 4.dp))
        } else {
            SvCardSub(
                v.count.toString() + " 位招聘方点开过你的简历。",
                Modifier.padding(top = 4.dp),
            )
            // Each top job gives one row with its title in corner quotes and its view count.
            for (job in v.topJobs) {
                val line = "在招「${job.title}」"
                ReportRow(line, job.count.toString() + " 人次")
            }
            // The busiest-hours row appears only when peakHours is present, rendered as start–end
            // followed by 点.
            v.peakHours?.let { ph ->
                val whenLabel = "看简历最集中的时段"
                val n = ph.startHour.toString() + "–" + ph.endHour + " 点"
                ReportRow(whenLabel, n)
            }
        }
    }
}

@Composable
private fun ReportRow(
    label: String,
    value: String,
) {
    Row(
        modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label takes the remaining width through weight, so the bold value on the right keeps
        // its full size after a 12dp gap.
        SvOneLine(label, 13, ThemeColorsKt.textPrimary, Modifier.weight(1f))
        Spacer(Modifier.width(12.dp))
        Text(
            text = value,
            color = ThemeColorsKt.textPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}

@Composable
private fun ReportActionsCard(
    hr: DataReportRecruiters,
    ap: DataReportApplications,
) {
    SvCard {
        SvCardTitle("招聘方的动作")
        Row(
            modifier = Modifier.padding(top = 14.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The three recruiter counts sit in equal-weight columns in a fixed order.
            val items =
                listOf(
                    Pair(hr.hrInitiated, "主动找我"),
                    Pair(hr.interviewInvited, "面试邀请"),
                    Pair(hr.contactExchanged, "交换联系方式"),
                )
            for ((count, label) in items) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = count.toString(),
                        color = ThemeColorsKt.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp,
                    )
                    Text(
                        text = label,
                        modifier = Modifier.padding(top = 3.dp),
                        color = ThemeColorsKt.textTertiary,
                        fontSize = 12.sp,
                    )
                }
            }
        }
        Box(
            modifier =
                Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(ThemeColorsKt.adaptiveColor(4294112501L)),
        )
        SvCardTitle("我的投递")
        // With zero applications a sentence replaces the rate row and progress bar.
        if (ap.applied == 0) {
            SvCardSub("这段时间没有投递。", Modifier.padding(top = 4.dp))
        } else {
            // A null viewRate is shown and drawn as 0.
            val rate = ap.viewRate ?: 0
            Row(
                modifier = Modifier.padding(top = 10.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    text = "投了 ${ap.applied} 份，${ap.viewed} 份被企业看过",
                    modifier = Modifier.weight(1f).padding(bottom = 2.dp),
                    color = ThemeColorsKt.textSecondary,
                    fontSize = 13.sp,
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = rate.toString() + "%",
                    color = ThemeColorsKt.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            SvProgressBar(
                rate,
                6,
                ReportTeal,
                Modifier.padding(top = 8.dp),
                trackColor = ThemeColorsKt.adaptiveColor(4294112501L),
            )
        }
    }
}

@Composable
private fun ReportFunnelCard(rows: List<SeekerVipText.FunnelRow>) {
    SvCard {
        SvCardTitle("从被看到，到聊上")
        SvCardSub("每一步有多少，转化在哪一步掉得多，一眼看清。", Modifier.padding(top = 4.dp))
        Spacer(Modifier.height(10.dp))
        // The conversion text sits between rows, above every row but the first, indented 74dp to
        // match the label column so it lines up over the bar.
        rows.forEachIndexed { i, r ->
            if (i > 0) {
                Text(
                    text = r.rateText,
                    modifier = Modifier.padding(start = 74.dp, top = 2.dp, bottom = 2.dp),
                    color = ThemeColorsKt.textTertiary,
                    fontSize = 11.sp,
                )
            }
            Row(
                modifier = Modifier.padding(top = 4.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = r.label,
                    modifier = Modifier.width(74.dp),
                    color = ThemeColorsKt.textPrimary,
                    fontSize = 13.sp,
                    maxLines = 1,
                )
                // Colour by row index, with ReportGold for rows beyond the palette.
                val barColor = if (i in ReportFunnelColors.indices) ReportFunnelColors[i] else ReportGold
                SvProgressBar(
                    r.percent,
                    20,
                    barColor,
                    Modifier.weight(1f),
                    4,
                    ThemeColorsKt.adaptiveColor(4294112501L),
                )
                // The value column is a fixed 54dp and end-aligned, so numbers and 统计中 line up
                // across rows.
                Text(
                    text = r.valueText,
                    modifier = Modifier.width(54.dp),
                    color = ThemeColorsKt.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun ReportChartEmpty(text: String) {
    Text(
        text = text,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 36.dp, bottom = 20.dp),
        color = ThemeColorsKt.textTertiary,
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun ReportStateTip(
    text: String,
    onClick: (() -> Unit)? = null,
) {
    // clip comes before background and clickable so both the fill and the touch feedback follow
    // the rounded shape; clickable is added only when onClick is given, so the loading and
    // not-open tips ignore taps.
    Text(
        text = text,
        modifier =
            Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(bgWhite)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(horizontal = 12.dp, vertical = 48.dp),
        color = ThemeColorsKt.textTertiary,
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun ReportInsightsCard(
    insights: List<DataReportInsight>,
    onOpen: (String) -> Unit,
) {
    SvCard {
        SvCardTitle("给你的建议")
        for (ins in insights) {
            val tone = ins.tone
            // Strip colour by tone: "warn" uses warning, "good" uses gold, and any other or
            // missing tone uses brandAction.
            val stripColor =
                if (tone == "warn") {
                    ThemeColorsKt.warning
                } else if (tone == "good") {
                    ReportGold
                } else {
                    ThemeColorsKt.brandAction
                }
            // IntrinsicSize.Min gives the row the height of its text column, so the 3dp strip's
            // fillMaxHeight matches the text rather than the available space.
            Row(
                modifier = Modifier.padding(top = 14.dp).fillMaxWidth().height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Box(
                    modifier =
                        Modifier
                            .width(3.dp)
                            .fillMaxHeight()
                            .background(stripColor, RoundedCornerShape(1.5.dp)),
                )
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = ins.title,
                        color = ThemeColorsKt.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.sp,
                    )
                    Text(
                        text = ins.text,
                        modifier = Modifier.padding(top = 3.dp),
                        color = ThemeColorsKt.textSecondary,
                        fontSize = 13.sp,
                        lineHeight = 19.5.sp,
                    )
                    val action = ins.action
                    val label = ins.actionText
                    // The link shows only when both action and actionText are non-empty; a "good"
                    // tone link uses brandAction, not gold.
                    if (!action.isNullOrEmpty() && !label.isNullOrEmpty()) {
                        Text(
                            text = "$label ›",
                            modifier =
                                Modifier
                                    .padding(top = 2.dp)
                                    .clickable { onOpen(action) }
                                    .padding(vertical = 4.dp),
                            color =
                                if (ins.tone == "warn") {
                                    ThemeColorsKt.warning
                                } else {
                                    ThemeColorsKt.brandAction
                                },
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ReportLockedCard() {
    SvCard {
        SvCardTitle("开通 VIP 查看完整报告")
    }
}

@Composable
private fun ReportHero(
    r: DataReport?,
    ready: Boolean,
    locked: Boolean,
    period: Int,
    onPeriodChange: (Int) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        listOf(SvColors.vipDeep, SvColors.vipDeep2),
                    ),
                ).padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 44.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier =
                    Modifier
                        .background(Color.White.copy(alpha = 0.12f), RoundedCornerShape(6.dp))
                        .padding(3.dp),
            ) {
                // Tabs come from the report's periods, or 7 and 30 when the report is missing or
                // its list is null or empty.
                val periods: List<Int> = r?.periods?.takeIf { it.isNotEmpty() } ?: listOf(7, 30)
                for (p in periods) {
                    val active = p == period
                    // 锁定态下 7 天以外的周期置灰。
                    val textColor =
                        if (active) {
                            OnVipGold
                        } else if (locked && p != 7) {
                            SvColors.mint.copy(alpha = 0.55f)
                        } else {
                            SvColors.mint
                        }
                    // Only the active tab gets the gold background and bold text.
                    val bg = if (active) SvColors.vipGold else Color.Transparent
                    Text(
                        text = "近${p}天",
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(bg)
                                .clickable { onPeriodChange(p) }
                                .padding(horizontal = 14.dp, vertical = 5.dp),
                        color = textColor,
                        fontSize = 13.sp,
                        fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
                        lineHeight = 18.sp,
                    )
                }
            }
            Spacer(Modifier.weight(1f))
            val rangeText =
                run {
                    // Each date string is cut to its last five characters; if either is null or
                    // empty, no range is shown.
                    val s = r?.startDate
                    val e = r?.endDate
                    if (!s.isNullOrEmpty() && !e.isNullOrEmpty()) {
                        s.takeLast(5) + " 至 " + e.takeLast(5)
                    } else {
                        ""
                    }
                }
            if (rangeText.isNotEmpty()) {
                Text(
                    text = rangeText,
                    color = SvColors.mint,
                    fontSize = 12.sp,
                )
            }
        }
        // The metrics row appears only when ready, so a locked-but-loaded report still shows it
        // with teaser values.
        if (ready) {
            Row(
                modifier = Modifier.padding(top = 20.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                val cells =
                    if (r == null) {
                        emptyList<SeekerVipText.MetricCell>()
                    } else {
                        listOf(
                            Pair("exposure", "简历曝光"),
                            Pair("views", "被查看"),
                            Pair("chats", "沟通"),
                            Pair("mutual", "双向回应"),
                        ).map { (key, label) ->
                            val pending = key == "exposure" && r.exposureReady == false
                            if (r.locked) {
                                // 锁定态只展示预览数值，没有的显示「VIP 可见」。
                                val teaserValue =
                                    when (key) {
                                        "exposure" -> r.teaser?.exposure
                                        "views" -> r.teaser?.views
                                        else -> null
                                    }
                                // Only exposure and views have teaser fields, so chats and mutual
                                // are always locked here; change text is empty and direction flat.
                                SeekerVipText.MetricCell(
                                    key,
                                    label,
                                    teaserValue == null,
                                    pending,
                                    teaserValue ?: 0,
                                    "",
                                    "flat",
                                )
                            } else {
                                val metric =
                                    when (key) {
                                        "exposure" -> r.overview?.exposure
                                        "views" -> r.overview?.views
                                        "chats" -> r.overview?.chats
                                        else -> r.overview?.mutual
                                    }
                                // A missing overview or metric shows 0.
                                val value = metric?.value ?: 0
                                val changeText =
                                    if (pending) {
                                        ""
                                    } else {
                                        val change = metric?.change
                                        if (change == null) {
                                            ""
                                        } else if (change.direction == "flat") {
                                            "与上期持平"
                                        } else {
                                            // Any direction other than "up" or "flat" gets the
                                            // down arrow. Example: up with rate -12 gives "↑ 12%",
                                            // and down with no rate and diff -5 gives "↓ 比上期少 5".
                                            val arrow = if (change.direction == "up") "↑" else "↓"
                                            val rate = change.rate
                                            if (rate != null) {
                                                arrow + " " + Math.abs(rate) + "%"
                                            } else {
                                                // Without a rate, the difference is shown instead,
                                                // as its absolute value like the rate.
                                                arrow + (if (change.direction == "up") " 比上期多 " else " 比上期少 ") + Math.abs(change.diff)
                                            }
                                        }
                                    }
                                // direction drives the colour of the change line below, and a
                                // missing change counts as "flat".
                                SeekerVipText.MetricCell(
                                    key,
                                    label,
                                    false,
                                    pending,
                                    value,
                                    changeText,
                                    metric?.change?.direction ?: "flat",
                                )
                            }
                        }
                    }
                for (cell in cells) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // locked is checked before pending, so a locked exposure without a teaser
                        // shows the VIP text even while pending.
                        if (cell.locked) {
                            Text(
                                text = "VIP 可见",
                                color = SvColors.vipGold.copy(alpha = 0.7f),
                                fontSize = 12.sp,
                                lineHeight = 31.sp,
                            )
                        } else if (cell.pending) {
                            Text(
                                text = "统计中",
                                color = SvColors.vipGold,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 31.sp,
                            )
                        } else {
                            Text(
                                text = cell.value.toString(),
                                color = SvColors.vipGold,
                                fontSize = 26.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 31.sp,
                                maxLines = 1,
                            )
                        }
                        Text(
                            text = cell.label,
                            modifier = Modifier.padding(top = 2.dp),
                            color = SvColors.mint,
                            fontSize = 12.sp,
                        )
                        // The change line is drawn only when text exists; its colour follows
                        // direction, with mint for flat or anything else.
                        if (cell.changeText.isNotEmpty()) {
                            val direction = cell.direction
                            Text(
                                text = cell.changeText,
                                modifier = Modifier.padding(top = 4.dp),
                                color =
                                    if (direction == "up") {
                                        Color(4287492290L)
                                    } else if (direction == "down") {
                                        Color(4294948000L)
                                    } else {
                                        SvColors.mint.copy(alpha = 0.75f)
                                    },
                                fontSize = 11.sp,
                            )
                        }
                    }
                }
            }
        }
        // The beat percent comes from SeekerVipText for the possibly null report; 0 hides both the
        // bar and the caption.
        val percent = SeekerVipText.exposureBeatPercent(r)
        val beatText =
            if (percent == 0) {
                ""
            } else {
                // The city name falls back to 同城 when the benchmark or its name is missing or
                // empty.
                val cityName = r?.benchmark?.cityName?.takeIf { it.isNotEmpty() } ?: "同城"
                "简历曝光超过" + cityName + " " + percent + "% 的求职者"
            }
        if (beatText.isNotEmpty()) {
            SvProgressBar(
                SeekerVipText.exposureBeatPercent(r),
                4,
                SvColors.vipGold,
                Modifier.padding(top = 16.dp),
                trackColor = Color.White.copy(alpha = 0.16f),
            )
            Text(
                text = beatText,
                modifier = Modifier.padding(top = 6.dp),
                color = SvColors.vipGold,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Fetches the report for period.value and writes the outcome into the four states; failure is
 * reported only through loadFailed, never thrown, except for cancellation.
 */
private suspend fun reload(
    loading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    period: MutableState<Int>,
    data: MutableState<DataReport?>,
) {
    // The flags are reset before the request so the page drops the retry tip, while any held
    // report stays on screen during the fetch.
    loading.value = true
    loadFailed.value = false
    try {
        // The selected period goes out as the "days" query; for example a period of 30 sends
        // days=30.
        val res =
            APIClient.get<DataReport>(
                "/seeker-vip/data-report",
                mapOf("days" to period.value.toString()),
            )
        // A null result counts as a failure and leaves data untouched.
        if (res == null) {
            loadFailed.value = true
        } else {
            data.value = res
            // When the response carries a period, it replaces the selected one so the tabs
            // highlight the period the server returned.
            res.period?.let { period.value = it.toInt() }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation, such as the screen leaving composition, propagates instead of
        // showing as a load failure.
        throw e
    } catch (e: Exception) {
        // Any other exception marks failure and keeps the previous report in data.
        loadFailed.value = true
    }
    // loading is cleared after a success or a handled failure.
    loading.value = false
}

/** The report reload in the form the period switch calls. */
internal suspend fun reloadReport(
    loading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    period: MutableState<Int>,
    data: MutableState<DataReport?>,
) = reload(loading, loadFailed, period, data)

/** Read by DataReportLauncher before the first load, so this file's class is initialised first. */
const val initTrigger = 0

/** The load when the page shows (DataReportLauncher kind 0). */
internal class `DataReportScreenKt$DataReportScreenContent$2$1$1`(
    private val loading: MutableState<Boolean>,
    private val loadFailed: MutableState<Boolean>,
    private val period: MutableState<Int>,
    private val data: MutableState<DataReport?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the passed scope and the completion given to the constructor, and runs reload on the
     * states it was built with.
     */
    override suspend fun invoke(p1: CoroutineScope) = reload(loading, loadFailed, period, data)
}

/** The reload of the failure tip (DataReportLauncher kind 1). */
internal class `DataReportScreenKt$DataReportScreenContent$4$2$1$1$1`(
    private val loading: MutableState<Boolean>,
    private val loadFailed: MutableState<Boolean>,
    private val period: MutableState<Int>,
    private val data: MutableState<DataReport?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same body as the kind-0 loader; the two differ only in where they are started.
     */
    override suspend fun invoke(p1: CoroutineScope) = reload(loading, loadFailed, period, data)
}
