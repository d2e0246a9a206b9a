/*
 * Builds the prop mall page. The scaffold remembers a saveable tab holder, a PropMallPageState
 * built around it and a PropMallActions bound to that state and a coroutine scope. On every
 * recomposition it pushes the current navigation callbacks and the paywall opener into the
 * actions. Effects load a tab the first time it is shown, report the tab argument as used, and tie
 * the page to the host lifecycle. The drawn parts read PropMallPageState and call back into
 * PropMallActions: the tab bar selects a tab, the content reloads on a pull, the dialogs confirm a
 * paid refresh, and PropMallLoadState decides whether a tab's body is drawn at all.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.paywall.BaselineTheme
import app.paywall.ContactAction
import app.paywall.PilotLoadingDialog
import app.paywall.PilotPaywallHost
import app.paywall.PmSkeletonCard
import app.paywall.PmStateCard
import app.paywall.PmZyColors
import app.paywall.PropMallService
import app.paywall.rememberPilotPaywall
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors

/**
 * 道具商城：「商城」买置顶、刷新职位，「我的」看道具账单与招聘卡用量。[tab] is the tab it opens on
 * ("mine" or the mall); [onTabApplied] tells the back-stack entry that the argument has been used.
 */
@Composable
fun PropMallScreen(
    tab: String? = null,
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    onTabApplied: () -> Unit,
) = BaselineTheme {
    PropMallScaffold(tab, onBack, onNavigate, onTabApplied)
}

@Composable
fun PropMallScaffold(
    tab: String? = null,
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    onTabApplied: () -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    val tabState = rememberSaveable { InitialStateFactory(tab ?: "mall", 1).invoke() as MutableState<PropMallTab> }
    // Only the tab holder is saved. The page state is a plain remember, so after recreation the
    // overview and receipts are null and the load states are LOADING, and the tab effect below
    // loads again.
    val state = remember(tabState) { PropMallPageState(tabState) }
    val scope = rememberCoroutineScope()
    // This is keyed only on state and scope, so the onBack and onNavigate captured here would go
    // stale; the next two lines hand the current lambdas to the actions on each recomposition.
    val actions = remember(state, scope) { PropMallActions(state, scope, onBack, onNavigate) }
    actions.setOnBack(onBack)
    actions.setOnNavigate(onNavigate)
    val paywall = rememberPilotPaywall()
    // An e-coin shortfall on a paid refresh opens the paywall sheet for that job.
    actions.setOpenRefreshPaywall { job -> paywall.load(ContactAction.REFRESH, "", job, 0, 0, null) }

    // Keyed on Unit, this runs once while the scaffold stays in composition, so the back-stack
    // argument is reported as used a single time.
    LaunchedEffect(Unit) { onTabApplied() }
    // A tab shown for the first time loads here; selectTab reloads a tab that already has content.
    LaunchedEffect(state.tab) {
        // For example, opening on MINE with receipts still null gives hasContent false and loads
        // the mine tab. Switching back to a mall whose overview is already set starts this effect
        // again but loads nothing.
        val hasContent = if (state.tab == PropMallTab.MALL) state.hasMallContent() else state.hasMineContent()
        if (!hasContent) actions.loadCurrentTab()
    }
    val owner = LocalLifecycleOwner.current
    // The observer is built from the owner, the page state, the actions and the tab holder. It is
    // called with this DisposableEffectScope, and its result serves as the effect's disposal, so a
    // new owner, state or actions disposes the old observer and builds a new one.
    DisposableEffect(owner, state, actions) { LifecycleObserverEffect(owner, state, actions, tabState)(this) as DisposableEffectResult }
    // ShowToast receives the text that showTip puts in message; its callback hands the page state
    // to PageStateAction.
    ShowToast(state.message) { PageStateAction(state, 3).invoke() }

    Column(Modifier.fillMaxSize().background(PmZyColors.pageBg)) {
        ReceiptsLambda(state, actions, onBack, 0).invoke(currentComposer, 0)
    }
    PropMallTabLambda(state, actions, 0, 4).invoke(currentComposer, 0)
    // The paywall host receives onNavigate so the paywall sheet opened for a refresh shortfall can
    // move to another screen.
    PilotPaywallHost(onNavigate)
}

/** The page under its top bar: the tab row and the current tab. */
@Composable
fun PropMallBody(state: PropMallPageState, actions: PropMallActions, onBack: () -> Unit) {
    ValdanoTopBar("道具商城", onBack)
    val onSelect: (PropMallTab) -> Unit = { actions.selectTab(it) }
    // Taps on the tab row go through actions.selectTab rather than writing state.tab directly.
    ReceiptsLambda(state.tab, onBack, onSelect, 0, 2).invoke(currentComposer, 0)
    PropMallTabLambda(state, actions, 0, 3).invoke(currentComposer, 0)
}

/** 「商城 / 我的」两个页签。 */
@Composable
fun PropMallTabBar(tab: PropMallTab, @Suppress("UNUSED_PARAMETER") onBack: () -> Unit, onSelect: (PropMallTab) -> Unit) {
    Row(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // There are exactly two tabs, and the active one is found by equality with tab.
        listOf(PropMallTab.MALL to "商城", PropMallTab.MINE to "我的").forEach { (value, label) ->
            val active = value == tab
            Column(
                Modifier.clickable { onSelect(value) }.padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    label,
                    color = if (active) AppColors.textPrimary else AppColors.textTertiary,
                    fontSize = 15.sp,
                    fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
                )
                // An inactive underline is drawn in bgWhite, the row's own background, so it
                // cannot be seen but keeps the same height; the labels do not shift when the tab
                // changes.
                Box(
                    Modifier.padding(top = 4.dp).width(20.dp).height(3.dp)
                        .background(if (active) AppColors.brandAction else AppColors.bgWhite, RoundedCornerShape(2.dp)),
                )
            }
        }
    }
}

/** The current tab's page, pulled down to reload. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PropMallContent(state: PropMallPageState, actions: PropMallActions) {
    // The indicator follows isPullRefreshing alone, so whatever handles the pull must set the flag
    // back to false or the spinner stays.
    PullToRefreshBox(isRefreshing = state.isPullRefreshing, onRefresh = { actions.pullRefresh() }, modifier = Modifier.fillMaxSize()) {
        // The scrolling column passes the drag to PullToRefreshBox through nested scrolling, so a
        // pull works even when the content is shorter than the screen.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 16.dp)) {
            PropMallTabLambda(state, actions, 0, if (state.tab == PropMallTab.MALL) TAB_INDEX else 2).invoke(currentComposer, 0)
        }
    }
}

/** The page's confirmations: a paid refresh once the free ones are used up, and the loading text. */
@Composable
fun PropMallDialogs(state: PropMallPageState, actions: PropMallActions) {
    // The dialog exists only while refreshPrompt holds a job and price. Confirm clears the prompt
    // before calling doRefreshJob, so the dialog leaves on the next frame instead of staying open
    // during the refresh.
    state.refreshPrompt?.let { (job, price) ->
        AlertDialog(
            onDismissRequest = { PageStateAction(state, 2).invoke() },
            title = { Text("刷新职位") },
            text = { Text("今日免费刷新次数已用完，本次刷新将扣除 ${PropMallService.formatDecimal(2, price)} 招聘币") },
            confirmButton = {
                TextButton(onClick = {
                    state.refreshPrompt = null
                    actions.doRefreshJob(job, "刷新成功")
                }) { Text("确认刷新") }
            },
            dismissButton = { TextButton(onClick = { PageStateAction(state, 1).invoke() }) { Text("取消") } },
        )
    }
    // A blocking loading dialog shows whenever loadingTip is set, with the tip as its text.
    state.loadingTip?.let { PilotLoadingDialog(it) }
}

/** The band at the top of a tab (balance, month bill). */
@Composable
fun PropMallTopSection(content: @Composable () -> Unit) {
    // Padding has no bottom edge, so the band's content runs into whatever comes next.
    Column(Modifier.fillMaxWidth().background(PmZyColors.brandLight).padding(start = 12.dp, top = 12.dp, end = 12.dp)) {
        content()
    }
}

/**
 * Draws a tab's loading, error or disabled state and returns true; for a ready tab it draws nothing
 * and returns false, so the caller draws its body.
 */
@Composable
fun PropMallLoadState(load: PropMallLoad, errorMessage: String, onRetry: () -> Unit): Boolean {
    // For example, ERROR with an empty message shows "加载失败" and a retry button that calls onRetry.
    // DISABLED shows its card with no retry. READY returns false before anything is drawn.
    when (load) {
        PropMallLoad.LOADING -> PmSkeletonCard(Modifier.padding(top = 12.dp))
        PropMallLoad.ERROR -> PmStateCard(errorMessage.ifEmpty { "加载失败" }, Modifier.padding(top = 12.dp), "重新加载", onRetry)
        PropMallLoad.DISABLED -> PmStateCard("功能未开放", Modifier.padding(top = 12.dp))
        PropMallLoad.READY -> return false
    }
    return true
}
