/*
 * Pilot paywall for recruiters. handlePaywallError turns an insufficient-balance failure into a
 * request held in PilotPaywall's companion states. PilotPaywallHost observes those states, shows
 * the package sheet, and routes to an order's payment page. Because the states live in the
 * companion, every PilotPaywall instance and host shares one request, visibility flag, pending
 * order and pending route. On each resume the host re-fetches the pending order, and once it is
 * paid, retry puts a PaywallRequest into hostState, which PilotPaywallRetryEffect hands to the
 * screen's onRetry.
 */
package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valdano.app.data.api.APIClient
import app.ui.theme.AppColors
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.PilotPackage
import com.valdano.app.data.model.PropMallJob
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/** What the recruiter was doing when the e-coin balance ran out; [scene] names it in paywall events. */
enum class ContactAction(val scene: String) {
    /**
     * scene is the first argument load passes to PaywallHelper.trackEvent, so TOP logs "top" with
     * "shown".
     */
    CONTACT("contact"),
    CHAT("chat"),
    REFRESH("refresh"),
    TOP("top"),
}

/** The interrupted action the paywall is shown for. */
data class PaywallInfo(
    val action: ContactAction,
    val contactName: String = "",
    val jobId: Int = 0,
    val days: Int = 0,
    val boostType: String? = null,
    val requiredAction: String? = null,
) {
    /**
     * Recomputed from action on each read. retry passes it as the request's feature.
     */
    val sceneId: String get() = action.scene
}

/**
 * Pilot paywall: for recruiters in the prop-mall pilot, an e-coin shortfall opens a sheet that offers the
 * pilot packages and a recharge instead of the plain recharge dialog. One sheet is shown at a time, so the
 * request lives in the companion where [PilotPaywallHost] reads it.
 */
class PilotPaywall(val userStore: UserStore?) {

    /**
     * False when there is no store, no user info, or the pilot flag is not true. The host's own
     * instance has a null store, so it never reports enabled.
     */
    fun isPilotEnabled(): Boolean = userStore?.userInfo?.value?.propMallPilot == true

    /**
     * With no request loaded, falls back to a CONTACT request with an empty name and zero ids.
     */
    fun info(): PaywallInfo = request.value ?: PaywallInfo(ContactAction.CONTACT)

    /**
     * Writes the companion flag, so it shows or hides the sheet for every host, whichever instance
     * calls it.
     */
    fun setVisible(visible: Boolean) {
        Companion.visible.value = visible
    }

    /** Opens the paywall for [action]; [jobId], [days] and [boostType] describe a top/refresh of [job]. */
    fun load(action: ContactAction, contactName: String, job: PropMallJob?, jobId: Int, days: Int, boostType: String?, requiredAction: String? = null) {
        // An explicit positive jobId wins. Otherwise the job's jobId is used if positive, else its
        // id, and with no job the id is 0. Example: jobId 0 and a job with jobId 0 and id 42 gives
        // 42.
        val id = if (jobId > 0) jobId else job?.let { if (it.jobId > 0) it.jobId else it.id } ?: 0
        // The request is written before visible turns true, so info() already returns it when the
        // sheet opens.
        request.value = PaywallInfo(action, contactName, id, days, boostType, requiredAction)
        visible.value = true
        // The shown event is logged on every load, even if the sheet was already open.
        PaywallHelper.trackEvent(action.scene, "shown")
    }

    /**
     * Takes an e-coin shortfall of a pilot recruiter (not a sub-account) and opens the paywall for it.
     * Returns false when the caller must handle the error itself.
     */
    fun handlePaywallError(
        error: Exception,
        message: String?,
        action: ContactAction,
        contactName: String = "",
        jobId: Int = 0,
        days: Int = 0,
        boostType: String? = null,
        requiredAction: String? = null,
    ): Boolean {
        // Non-pilot users and sub-accounts are refused before the error is inspected. load then
        // gets a null job, so only the jobId argument supplies the id.
        if (!isPilotEnabled() || userStore?.userInfo?.value?.isSubAccount == true) return false
        if (!PaywallHelper.isInsufficientBalance(error, message)) return false
        load(action, contactName, null, jobId, days, boostType, requiredAction)
        return true
    }

    /**
     * Shared sheet state, read by PilotPaywallHost and written by any instance and by the purchase
     * coroutines.
     */
    companion object {
        internal val visible = mutableStateOf(false)
        /** The recharge sheet is open, for the request the paywall was shown for. */
        internal val recharging = mutableStateOf(false)
        internal val request = mutableStateOf<PaywallInfo?>(null)
        /** Route the host should open (an order to pay), set by a purchase. */
        internal val pendingRoute = mutableStateOf<String?>(null)
        /** The order bought from the paywall and the action it was bought for, until it is paid or closed. */
        internal val pendingOrder = mutableStateOf<Pair<PaywallInfo, Int>?>(null)
        /**
         * hostState's pendingRequest is what PilotPaywallRetryEffect watches.
         */
        internal val hostState = PaywallHostState()

        /** Asks the screen to run the action of [info] again. */
        internal fun retry(info: PaywallInfo) {
            // Only the scene id and requiredAction are carried over; the contact name, job id,
            // days and boost type are dropped.
            hostState.pendingRequest.value = PaywallRequest(info.sceneId, info.requiredAction)
        }
    }
}

@Composable
fun rememberPilotPaywall(): PilotPaywall {
    val store = activityUserStore()
    // A new PilotPaywall is built only when the activity's UserStore changes.
    return remember(store) { PilotPaywall(store) }
}

/** Runs [onRetry] with the feature and the required action when a purchase made on the paywall went through. */
@Composable
fun PilotPaywallRetryEffect(onRetry: (feature: String, requiredAction: String?) -> Unit) {
    // rememberUpdatedState lets the running effect call the latest onRetry without restarting when
    // the lambda changes.
    val callback = rememberUpdatedState(onRetry)
    // Reading the value here subscribes this composable, so a new request recomposes it and
    // restarts the effect keyed on that request.
    val pending = PilotPaywall.hostState.pendingRequest.value
    // The effect body is ClearAndNotifyCoroutine, built from the pending request, the shared
    // hostState and the updated callback, and cast to the suspend block type that LaunchedEffect
    // takes.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(pending, ClearAndNotifyCoroutine(pending, PilotPaywall.hostState, callback, null) as suspend CoroutineScope.() -> Unit)
}

/** Buys the chosen pilot package; online payment being off, it tells so instead of creating an order. */
internal suspend fun PurchasePackageCoroutine(
    sceneId: String,
    state: PilotPaywall,
    errorMessage: MutableState<String?>,
    showDialog: MutableState<Boolean>,
    selectedPackage: MutableState<PilotPackage?>,
    packages: State<List<PilotPackage>>,
    coinBalance: MutableState<Double?>,
    busy: MutableState<Boolean>,
) {
    try {
        // Clears any earlier error before each attempt.
        errorMessage.value = null
        // The selected package wins. With none selected, the first package in
        // PilotPackageComparator order is used, and an empty list gives null.
        val pkg = selectedPackage.value ?: packages.value.sortedWith(PilotPackageComparator()).firstOrNull()
        if (pkg == null) {
            errorMessage.value = "暂无可开通的套餐"
            return
        }
        // The click is logged before the payment check, so it is recorded even when payment is
        // off.
        PaywallHelper.trackEvent(sceneId, "click_package", pkg.id, pkg.price)
        // With online payment off, no order is created and showDialog opens the host's
        // unsupported-payment alert.
        if (!PaywallHelper.isPayEnabled()) {
            showDialog.value = true
            return
        }
        // If the result is not an Order, the cast throws, and the generic catch below turns that
        // into an error message.
        val order = createOrder(pkg) as Order
        // The sheet closes, and the request plus the order id are kept for the resume check.
        // pendingRoute then makes the host open the payment page, so order 57 gives order_pay/57.
        state.setVisible(false)
        PilotPaywall.pendingOrder.value = state.info() to order.id
        PilotPaywall.pendingRoute.value = "order_pay/${order.id}"
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A blank or missing message falls back to the default text.
        errorMessage.value = e.message?.ifBlank { null } ?: "下单失败，请重试"
    } finally {
        // The balance is refreshed on every exit, and a null fetch keeps the previous value.
        coinBalance.value = PaywallHelper.fetchEcoinBalance() ?: coinBalance.value
        // busy is reset on every path, including the early returns.
        busy.value = false
    }
}

/** Opens the recharge sheet; it tells itself whether online payment is open ([RechargePaymentFlow]). */
internal suspend fun RechargeCoroutine(
    balance: State<Double?>,
    errorMessage: MutableState<String?>,
    showDialog: MutableState<Boolean>,
    busy: MutableState<Boolean>,
) {
    try {
        errorMessage.value = null
        // Setting the companion flag makes PilotPaywallHost compose PilotRechargeSheet.
        PilotPaywall.recharging.value = true
    } finally {
        // busy is cleared even if an earlier write throws.
        busy.value = false
    }
}

/** The paywall sheet of the screen; [onNavigate] opens the prop mall or an order to pay. */
@Composable
fun PilotPaywallHost(onNavigate: ((String) -> Unit)?) {
    // A null store is enough for info() and setVisible, which use only companion states.
    val state = remember { PilotPaywall(null) }
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val showDialog = remember { mutableStateOf(false) }
    val selectedPackage = remember { mutableStateOf<PilotPackage?>(null) }
    val loaded = remember { mutableStateOf<List<PilotPackage>>(emptyList()) }
    // derivedStateOf re-sorts only when loaded changes, using the same comparator as the purchase
    // fallback.
    val packages = remember { derivedStateOf { loaded.value.sortedWith(PilotPackageComparator()) } }
    val coinBalance = remember { mutableStateOf<Double?>(null) }
    // These delegated reads subscribe the host to the shared visibility flag and pending route.
    val visible by PilotPaywall.visible
    val route by PilotPaywall.pendingRoute

    // Keyed on the route: it is cleared first and then handed to onNavigate once. Without
    // onNavigate the route is still consumed.
    LaunchedEffect(route) {
        val r = route ?: return@LaunchedEffect
        PilotPaywall.pendingRoute.value = null
        onNavigate?.invoke(r)
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // repeatOnLifecycle runs the block each time the screen reaches RESUMED and cancels it when
    // the screen drops below RESUMED, so returning from the payment page re-checks the order.
    LaunchedEffect(lifecycle) {
        // Back from paying: a paid order lets the interrupted action run again.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val (info, orderId) = PilotPaywall.pendingOrder.value ?: return@repeatOnLifecycle
            val order = try {
                // A failed fetch leaves pendingOrder in place, so the next resume tries again.
                APIClient.requestOn<Order>("GET", "/orders/$orderId", type = OrderTypeToken().type)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@repeatOnLifecycle
            }
            // A pending order stays tracked. Any other status ends tracking, and only paid
            // triggers retry, so a status other than pending or paid is dropped without a retry.
            if (order.status == "pending") return@repeatOnLifecycle
            PilotPaywall.pendingOrder.value = null
            if (order.status == "paid") PilotPaywall.retry(info)
        }
    }
    // Runs each time the sheet opens and reloads packages and balance; closing the sheet does
    // nothing here.
    LaunchedEffect(visible) {
        if (!visible) return@LaunchedEffect
        errorMessage.value = null
        loaded.value = PaywallHelper.fetchPilotPackages()
        // A selection missing from the new list, or no selection, is replaced by the first sorted
        // package, or by null when the list is empty.
        if (selectedPackage.value !in loaded.value) selectedPackage.value = packages.value.firstOrNull()
        coinBalance.value = PaywallHelper.fetchEcoinBalance()
    }

    if (visible) {
        // info() is read on each composition, so the text follows the current request.
        val info = state.info()
        // Tapping outside the sheet uses the same CloseClickHandler as the close button.
        Dialog(onDismissRequest = CloseClickHandler(state)) {
            Column(
                Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(16.dp)).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("招聘币余额不足", color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                Text(
                    when (info.action) {
                        // CONTACT and CHAT share one text, and a blank contact name is replaced by
                        // a default word.
                        ContactAction.CONTACT, ContactAction.CHAT ->
                            "开通体验套餐后即可联系${info.contactName.ifBlank { "人才" }}"
                        ContactAction.REFRESH -> "开通体验套餐后即可刷新职位"
                        ContactAction.TOP -> "开通体验套餐或充值后即可置顶职位"
                    },
                    color = AppColors.textSecondary,
                    fontSize = 14.sp,
                )
                // A null balance shows as --.
                Text(
                    "当前余额：${coinBalance.value?.let { PaywallHelper.formatAmount(it) } ?: "--"} 招聘币",
                    color = AppColors.textTertiary,
                    fontSize = 13.sp,
                )
                packages.value.forEach { pkg ->
                    val active = selectedPackage.value?.id == pkg.id
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(if (active) AppColors.brandLight else AppColors.bgWhite, RoundedCornerShape(10.dp))
                            .border(1.dp, if (active) AppColors.brandAction else AppColors.border, RoundedCornerShape(10.dp))
                            .clickable { selectedPackage.value = pkg }
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(pkg.name ?: "体验套餐", Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 15.sp)
                        Text("¥${PaywallHelper.formatAmount(pkg.price)}", color = AppColors.brandText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
                errorMessage.value?.let { Text(it, color = AppColors.error, fontSize = 13.sp) }
                // The button is disabled while no package is loaded, and busy shows its loading
                // state.
                PmPrimaryButton(
                    "立即开通",
                    disabled = packages.value.isEmpty(),
                    loading = busy.value,
                    onClick = PackageClickHandler(state, scope, busy, errorMessage, showDialog, selectedPackage, packages, coinBalance),
                )
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // Button labels come from the shared ComposableLambdaGroupOne lambdas, called
                    // with this RowScope and the current composer.
                    TextButton(onClick = RechargeClickHandler(state, scope, busy, coinBalance, errorMessage, showDialog)) { ComposableLambdaGroupOne.thirdLambda.invoke(this, currentComposer, 0) }
                    // The prop-mall shortcut appears only for a TOP request with a positive job id
                    // and a navigation callback.
                    if (info.action == ContactAction.TOP && info.jobId > 0 && onNavigate != null) {
                        TextButton(onClick = {
                            state.setVisible(false)
                            onNavigate("boost_order?jobId=${info.jobId}&days=${info.days.takeIf { it > 0 } ?: 3}&boostType=${info.boostType ?: "top"}")
                        }) { ComposableLambdaGroupOne.fourthLambda.invoke(this, currentComposer, 0) }
                    }
                    TextButton(onClick = CloseClickHandler(state)) { ComposableLambdaGroupOne.secondLambda.invoke(this, currentComposer, 0) }
                }
            }
        }
    }
    // Shown whenever recharging is set, whether or not the package sheet is visible.
    if (PilotPaywall.recharging.value) {
        PilotRechargeSheet(
            onPaid = { scope.launch { coinBalance.value = PaywallHelper.fetchEcoinBalance() } },
            onRefresh = { PilotPaywall.request.value?.let(PilotPaywall::retry) },
            onClose = { PilotPaywall.recharging.value = false },
        )
    }
    // Shown after a purchase attempt while payment is off. It has no dismiss button, only confirm
    // content built from showDialog and the shared visibility flag.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = { (PilotPaywallButtonContent(showDialog, PilotPaywall.visible) as @Composable () -> Unit)() },
            title = { Text("暂不支持在线支付") },
            text = { Text("在线支付暂未开放，请联系客服开通或充值") },
        )
    }
}
