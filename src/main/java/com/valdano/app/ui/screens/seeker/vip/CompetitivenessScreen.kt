/*
 * Shows one job's competitiveness analysis to a seeker. It reads whether the seeker may see it,
 * offers the next step (create a resume, unlock, or buy), and draws the report once it is
 * unlocked. Six remembered states tie the pieces together: the two loader classes write loading,
 * loadFailed, access and report through loadCompetitiveness, and the unlock class writes
 * unlocking, access and toast. The unlock never fetches the report itself. Because the
 * LaunchedEffect is keyed on access.value?.unlocked, a successful unlock calls load again, and
 * that load fetches the report.
 */
package com.valdano.app.ui.screens.seeker.vip

import app.ui.compose.EventCallback
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.BaselineTheme
import app.paywall.PmPrimaryButton
import app.ui.compose.ShowToast
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.CompetitivenessAccess
import com.valdano.app.data.model.CompetitivenessReport
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Reads whether the seeker may see job [jobId]'s competitiveness, then the report once it is unlocked. */
private suspend fun loadCompetitiveness(
    jobId: Int,
    loading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    access: MutableState<CompetitivenessAccess?>,
    report: MutableState<CompetitivenessReport?>,
) {
    // Set before the first request so the loading card shows while access is still null; the
    // finally block clears it on every exit.
    loading.value = true
    try {
        val a = APIClient.requestOn<CompetitivenessAccess>(
            "GET", "/seeker-vip/competitiveness/$jobId/access", type = object : TypeToken<CompetitivenessAccess>() {}.type,
        )
        access.value = a
        // Only an exact true fetches the report. False or null leaves report as it was, so with no
        // report held the page shows AccessCard.
        if (a.unlocked == true) {
            report.value = APIClient.requestOn<CompetitivenessReport>(
                "GET", "/seeker-vip/competitiveness/$jobId", type = object : TypeToken<CompetitivenessReport>() {}.type,
            )
        }
        // Reached only when every request in the try succeeded, so a successful retry clears an
        // earlier failure card.
        loadFailed.value = false
    } catch (e: CancellationException) {
        // Rethrown so a cancelled load, such as when the LaunchedEffect's keys change, ends
        // quietly instead of being recorded as a failure.
        throw e
    } catch (e: Exception) {
        // A failed report request after a successful access read also lands here. In that case
        // access keeps its new value, but the page still shows the failure card because loadFailed
        // is checked.
        loadFailed.value = true
    } finally {
        loading.value = false
    }
}

/** The first load (CompetitivenessLoader kind 0, run only while no report is held). */
internal class `CompetitivenessScreenKt$CompetitivenessScreenContent$2$1$1`(
    private val jobId: Int,
    private val loading: MutableState<Boolean>,
    private val loadFailed: MutableState<Boolean>,
    private val access: MutableState<CompetitivenessAccess?>,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") toast: MutableState<String?>,
    private val report: MutableState<CompetitivenessReport?>,
    @Suppress("UNUSED_PARAMETER") unlocking: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the load runs in whichever coroutine calls invoke.
     */
    override suspend fun invoke(p1: CoroutineScope) = loadCompetitiveness(jobId, loading, loadFailed, access, report)
}

/** The reload of the failure card's retry (CompetitivenessLoader kind 1). */
internal class `CompetitivenessScreenKt$CompetitivenessScreenContent$4$1$1$1`(
    private val jobId: Int,
    private val report: MutableState<CompetitivenessReport?>,
    private val loading: MutableState<Boolean>,
    private val loadFailed: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    private val access: MutableState<CompetitivenessAccess?>,
    @Suppress("UNUSED_PARAMETER") toast: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") unlocking: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = loadCompetitiveness(jobId, loading, loadFailed, access, report)
}

/**
 * Unlocks the job's analysis with the seeker's VIP or prop (CompetitivenessRefresher); the new access, once
 * unlocked, lets the page load the report. A refusal shows the server's reason.
 */
internal class `CompetitivenessScreenKt$CompetitivenessScreenContent$4$3$1$1`(
    private val jobId: Int,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    private val unlocking: MutableState<Boolean>,
    private val access: MutableState<CompetitivenessAccess?>,
    private val toast: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") loadFailed: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // A tap while an unlock is already running returns at once, so repeated taps do not send a
        // second POST.
        if (unlocking.value) return
        unlocking.value = true
        try {
            // The response replaces access. If its unlocked flag turns true, the LaunchedEffect
            // key changes and the report is loaded.
            access.value = APIClient.requestOn<CompetitivenessAccess>(
                "POST", "/seeker-vip/competitiveness/$jobId/unlock", type = object : TypeToken<CompetitivenessAccess>() {}.type,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Shows the server's message when the exception has one; otherwise the fixed fallback
            // text.
            toast.value = e.message ?: "使用失败，请重试"
        } finally {
            // In finally so the button's loading state clears on success, failure and cancellation
            // alike.
            unlocking.value = false
        }
    }
}

/** What stands between the seeker and the analysis: a resume, the benefit, or one tap to use it. */
@Composable
fun AccessCard(access: CompetitivenessAccess, busy: Boolean, onUnlock: () -> Unit, onBuy: () -> Unit, onResume: () -> Unit) {
    // The when branches are checked in order: offline, then missing resume, then allowed, then
    // everything else.
    SvCard {
        SvCardTitle(access.job?.title ?: "职位竞争力分析")
        access.job?.companyName?.let { SvCardSub(it, Modifier.padding(top = 2.dp)) }
        when {
            // Only an explicit false counts as offline or as no resume; null falls through to the
            // next branch. The offline branch shows no button at all.
            access.jobOnline == false -> SvCardSub("该职位已下线", Modifier.padding(top = 8.dp))
            access.hasResume == false -> {
                SvCardSub("分析会拿你的简历和其他投递者比较，请先创建简历", Modifier.padding(top = 8.dp))
                PmPrimaryButton("去创建简历", Modifier.padding(top = 10.dp), style = 1, onClick = onResume)
            }
            // Both the allowed branch and the else branch call onUnlock; only the else branch adds
            // the link to buy the analysis prop.
            access.access?.allowed == true -> {
                SvCardSub("看看自己在投递者中的位置、与职位要求的差距", Modifier.padding(top = 8.dp))
                PmPrimaryButton("查看竞争力分析", Modifier.padding(top = 10.dp), style = 1, loading = busy, onClick = onUnlock)
            }
            else -> {
                SvCardSub("开通求职会员或购买竞争力分析道具后可查看", Modifier.padding(top = 8.dp))
                PmPrimaryButton("查看竞争力分析", Modifier.padding(top = 10.dp), style = 1, loading = busy, onClick = onUnlock)
                Text("购买分析道具 ›", Modifier.padding(top = 10.dp).clickable(onClick = onBuy), color = AppColors.brandAction, fontSize = 13.sp)
            }
        }
    }
}

/** 职位竞争力分析。 */
@Composable
fun CompetitivenessScreen(jobId: Int, onBack: () -> Unit, onNavigate: (String) -> Unit) {
    BaselineTheme { CompetitivenessScreenContent(jobId, onBack, onNavigate) }
}

@Composable
private fun CompetitivenessScreenContent(jobId: Int, onBack: () -> Unit, onNavigate: (String) -> Unit) {
    // Starts true so the first frame shows the loading card rather than the failure card, which a
    // null access would otherwise select.
    val loading = remember { mutableStateOf(true) }
    val loadFailed = remember { mutableStateOf(false) }
    val access = remember { mutableStateOf<CompetitivenessAccess?>(null) }
    val report = remember { mutableStateOf<CompetitivenessReport?>(null) }
    val toast = remember { mutableStateOf<String?>(null) }
    val unlocking = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Keyed on scope and jobId, so a new jobId gets fresh loaders. Note that load and retry pass
    // report and jobId in a different order.
    val load = remember(scope, jobId) { CompetitivenessLoader(scope, report, jobId, loading, loadFailed, access, toast, unlocking) }
    val retry = remember(scope, jobId) { CompetitivenessLoader(scope, jobId, report, loading, loadFailed, access, toast, unlocking) }
    // loadFailed is passed in, but the unlock class does not use it.
    val unlock = remember(scope, jobId) { CompetitivenessRefresher(jobId, scope, unlocking, access, toast, loadFailed) }

    // The callback clears the toast after it shows, so the same message can appear again on a
    // later failure.
    ShowToast(toast.value) { toast.value = null }
    // The first load, and the report once the analysis is unlocked.
    LaunchedEffect(jobId, access.value?.unlocked) { load.invoke() }

    SvPage("竞争力分析", onBack) {
        val a = access.value
        val r = report.value
        // The loading card shows only while access is null. Once access is held, a reload keeps
        // the current branch on screen. A true loadFailed shows the failure card even when an
        // older access is still held.
        when {
            a == null && loading.value -> SvStateCard("加载中...")
            a == null || loadFailed.value -> SvStateCard("加载失败", subtitle = "点击重试", onClick = { retry.invoke() })
            // A null report shows the access card whether or not the analysis is unlocked; a
            // failed report fetch is caught earlier by loadFailed.
            r == null -> AccessCard(
                a, unlocking.value,
                onUnlock = { unlock.invoke() },
                onBuy = { EventCallback(onNavigate, 24).invoke() },
                onResume = { EventCallback(onNavigate, 22).invoke() },
            )
            else -> ReportCards(r)
        }
    }
}

@Composable
private fun ReportCards(r: CompetitivenessReport) {
    SvCard {
        SvCardTitle(r.job?.title ?: "职位")
        Row(Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.Bottom) {
            // The score is printed exactly as received, with no rounding or range check.
            Text("${r.score}", color = SeekerVipColors.vipDeep, fontSize = 32.sp, fontWeight = FontWeight.Bold)
            Text(" 分  匹配度", Modifier.padding(bottom = 5.dp), color = AppColors.textTertiary, fontSize = 13.sp)
        }
        val c = r.competition
        if (c != null) {
            // An empty levelText falls back to the generic "竞争情况" label.
            SvCardSub("${c.levelText.ifEmpty { "竞争情况" }} · 共 ${c.applicants} 人投递，近 7 天 ${c.applicants7d} 人", Modifier.padding(top = 6.dp))
        }
    }
    // With no dimensions the whole comparison card is skipped.
    if (r.dimensions.isNotEmpty()) {
        SvCard {
            SvCardTitle("与职位要求比对")
            r.dimensions.forEach { d ->
                Row(Modifier.fillMaxWidth().padding(top = 10.dp)) {
                    Text(d.label, Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 14.sp)
                    // Only the status "match" gets the success color; any other status, including
                    // null, uses warning for both the text and the bar.
                    Text(d.text, color = if (d.status == "match") AppColors.success else AppColors.warning, fontSize = 13.sp)
                }
                SvProgressBar(d.percent, 6, if (d.status == "match") SeekerVipColors.vipDeep2 else AppColors.warning, Modifier.padding(top = 4.dp))
            }
        }
    }
    val education = r.distribution?.education.orEmpty()
    if (education.isNotEmpty()) {
        // Floored at 1 so the percentage below never divides by zero when every count is 0.
        val total = education.sumOf { it.count }.coerceAtLeast(1)
        SvCard {
            SvCardTitle("投递者学历分布")
            education.forEach { b ->
                Row(Modifier.fillMaxWidth().padding(top = 10.dp)) {
                    Text(b.label + if (b.mine) "（我）" else "", Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 14.sp)
                    Text("${b.count} 人", color = AppColors.textTertiary, fontSize = 13.sp)
                }
                // Integer division truncates, so counts of 1 and 2 (total 3) give bars of 33 and
                // 66. A zero total makes every bar 0.
                SvProgressBar(b.count * 100 / total, 6, if (b.mine) SeekerVipColors.vipDeep else SeekerVipColors.mint, Modifier.padding(top = 4.dp))
            }
        }
    }
}
