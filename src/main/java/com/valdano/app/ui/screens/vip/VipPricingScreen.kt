/*
 * Shows the VIP package pricing page and turns the chosen package into an online order or a
 * request to a consultant. VipPricingScreen keeps all page state in remembered MutableStates and
 * loads the company and then the packages once. It passes those holders by reference into
 * PackageSubscribeAction, VipRequestConsultantAction and VipCopyOrderAction, and its two dialogs
 * open whenever unverifiedPackage or contactPackage holds a package. The suspend classes below
 * forward into handlePackage, requestConsultant or a contact-request post with the same holders.
 * pilotOrder creates the order behind an in-flight flag. Smaller composables draw the header, the
 * package cards and their lines, and the notes.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.PaywallHelper
import app.paywall.PmBottomBar
import app.paywall.PmPrimaryButton
import app.paywall.OrderTypeToken
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.VipPackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.content.Context
import kotlin.coroutines.Continuation
import java.util.concurrent.CancellationException

/** A package's short label; [highlight] draws it in the brand colour. */
@Composable
fun VipPricingLabel(text: String, highlight: Boolean) {
    Text(text, color = if (highlight) AppColors.brandText else AppColors.textSecondary, fontSize = 13.sp)
}

/** The price of a package, as the pricing page shows it. */
internal fun formatPrice(price: Double): String = PaywallHelper.formatAmount(price)

/** A package's name, or the generic one when it has none. */
internal fun packageLabel(pkg: VipPackage): String = pkg.name?.takeIf { it.isNotBlank() } ?: "会员套餐"

/** One line of a package card: what it gives ([title]) and how much ([value]); every other line is shaded. */
@Composable
fun VipPricingOption(index: Int, title: String, value: String, highlight: Boolean = false) {
    // Rows alternate by index: 0 is white, 1 is shaded, 2 is white, and so on.
    Row(
        Modifier.fillMaxWidth().background(if (index % 2 == 1) AppColors.bgPrimary else AppColors.bgWhite).padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 13.sp)
        VipPricingLabel(value, highlight)
    }
}

/** The lines of a package card, each with the formatter kind that gives its value. */
private val packageLines = listOf(
    "可发布职位" to 2, "简历下载" to 3, "免费刷新" to 4, "免费沟通" to 5, "赠送招聘币" to 6, "招聘会门票" to 7, "招聘数据分析" to 8,
)

/** One package card: name, price and what it gives. */
@Composable
private fun PackageCard(pkg: VipPackage, selected: Boolean, onClick: () -> Unit) {
    // A selected card gets the brandLight fill and the brandAction border. clickable sits outside
    // the padding, so the whole card is the tap target.
    Column(
        Modifier
            .fillMaxWidth()
            .background(if (selected) AppColors.brandLight else AppColors.bgWhite, RoundedCornerShape(12.dp))
            .border(1.dp, if (selected) AppColors.brandAction else AppColors.border, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The name and price come from the formatter as untyped values and are shown through
            // toString.
            Text(VipPackageFieldFormatter(1)(pkg).toString(), Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Text(VipPackageFieldFormatter(0)(pkg).toString(), color = AppColors.brandText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        packageLines.forEachIndexed { i, (title, kind) ->
            val value = when (val v = VipPackageFieldFormatter(kind)(pkg)) {
                true -> "有"
                false -> "-"
                else -> v.toString()
            }
            // The card's selected flag is passed as highlight, so only the selected card draws its
            // values in the brand colour.
            VipPricingOption(i, title, value, selected)
        }
    }
}

@Composable
fun PricingHeader() {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("开通招聘会员", color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text("更多职位、更多简历、更多沟通机会", color = AppColors.textSecondary, fontSize = 14.sp)
    }
}

@Composable
fun PricingNotes() {
    Text(
        "会员自支付成功起生效，有效期内权益每日按额度发放；如需发票或对公转账，请联系顾问。",
        Modifier.padding(top = 8.dp),
        color = AppColors.textTertiary,
        fontSize = 12.sp,
    )
}

@Composable
fun PricingFooter() {
    Text("如有疑问，可联系招聘顾问", Modifier.fillMaxWidth().padding(vertical = 8.dp), color = AppColors.textTertiary, fontSize = 12.sp)
}

@Composable
fun VipPricingScreen(onBack: () -> Unit, onCompanyVerify: () -> Unit, onOrderPay: (Int) -> Unit, onPropMall: () -> Unit = {}) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val servicePhoneDisplay = remember { mutableStateOf("") }
    val contactPhone = remember { mutableStateOf("") }
    val packages = remember { mutableStateOf<List<VipPackage>>(emptyList()) }
    val selectedId = remember { mutableStateOf<Int?>(null) }
    val company = remember { mutableStateOf<Company?>(null) }
    val submitting = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val contactPackage = remember { mutableStateOf<VipPackage?>(null) }

    LaunchedEffect(Unit) {
        // A failed company fetch is swallowed into null. The page then treats the company as
        // unknown: verified is false, but the verification banner stays hidden.
        company.value = runCatching { APIClient.requestOn<Company>("GET", "/companies/mine", type = CompanyTypeToken().type) }.getOrNull()
        loadPackages(loading, error, servicePhoneDisplay, contactPhone, packages)
        // The first package is preselected only if nothing is selected yet. An empty list leaves
        // the selection null, which keeps the buy button disabled.
        if (selectedId.value == null) selectedId.value = packages.value.firstOrNull()?.id
    }

    // Only the exact status "verified" counts; any other value, or no company at all, is treated
    // as unverified.
    val verified = company.value?.verifyStatus == "verified"
    // The package whose tap is being handled, and the one an unverified company tapped.
    val processingPackageId = remember { mutableStateOf<Int?>(null) }
    val unverifiedPackage = remember { mutableStateOf<VipPackage?>(null) }
    // onOrderPay takes an Int, so the order id string must parse as one.
    val onOrderCreated: (String) -> Unit = { onOrderPay(it.toInt()) }
    // This is worked out again on every recomposition and is null when the selected id is not in
    // the current list.
    val selectedPackage = packages.value.firstOrNull { it.id == selectedId.value }
    val onBuy: () -> Unit = {
        selectedPackage?.let {
            // The action receives the holders themselves, not their values, so it can set
            // processing, dialog, contact and message state that this screen reads.
            PackageSubscribeAction(it, scope, processingPackageId, unverifiedPackage, onOrderCreated, submitting, message, context, servicePhoneDisplay, contactPhone, contactPackage).invoke()
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("会员套餐", onBack)
        when {
            // The spinner shows only while loading with no packages, so a reload over an existing
            // list keeps the list on screen.
            loading.value && packages.value.isEmpty() -> Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            packages.value.isEmpty() -> Column(Modifier.weight(1f).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                Text(error.value ?: "暂无可开通的套餐", color = AppColors.textTertiary)
                // Retry reloads in the screen's scope but does not repeat the preselection. If the
                // first load fails and a retry succeeds, the selection stays null and the button
                // stays disabled until a card is tapped.
                TextButton(onClick = { scope.launch { loadPackages(loading, error, servicePhoneDisplay, contactPhone, packages) } }) { Text("重试") }
            }
            else -> Column(
                Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                PricingHeader()
                // The banner needs a loaded, unverified company; after a failed company fetch it
                // is not shown.
                if (company.value != null && !verified) {
                    Row(
                        Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(10.dp)).padding(horizontal = 12.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text("企业认证后可在线开通会员", Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 13.sp)
                        TextButton(onClick = onCompanyVerify) { Text("去认证") }
                    }
                }
                packages.value.forEach { pkg -> PackageCard(pkg, selectedId.value == pkg.id) { selectedId.value = pkg.id } }
                TextButton(onClick = onPropMall) { Text("单独购买道具（置顶、刷新）") }
                PricingNotes()
                PricingFooter()
            }
        }
        // Whatever message holds is shown in the error colour just above the bottom bar.
        message.value?.let { Text(it, Modifier.fillMaxWidth().padding(horizontal = 16.dp), color = AppColors.error, fontSize = 13.sp) }
        PmBottomBar {
            // The button shows its loading look while an order is being submitted or while a
            // package tap is still being handled.
            PmPrimaryButton("立即开通", disabled = selectedPackage == null, loading = submitting.value || processingPackageId.value != null, onClick = onBuy)
        }
    }

    // This dialog opens for the package an unverified company tapped. "去认证" clears it before
    // navigating, so it is gone on return.
    unverifiedPackage.value?.let { pkg ->
        AlertDialog(
            onDismissRequest = { unverifiedPackage.value = null },
            title = { Text("企业未认证") },
            text = { Text("企业认证后可开通「${packageLabel(pkg)}」，也可以先联系招聘顾问开通。") },
            confirmButton = {
                TextButton(onClick = { VipRequestConsultantAction(scope, context, pkg, unverifiedPackage, servicePhoneDisplay, contactPhone, contactPackage).invoke() }) { Text("联系顾问开通") }
            },
            dismissButton = {
                TextButton(onClick = { unverifiedPackage.value = null; onCompanyVerify() }) { Text("去认证") }
            },
        )
    }

    // Confirming clears the dialog first and then asks for a call at once (callImmediately true).
    // The channel depends on verification: "vip_pricing" when verified, "vip_unverified"
    // otherwise.
    contactPackage.value?.let { pkg ->
        AlertDialog(
            onDismissRequest = { contactPackage.value = null },
            title = { Text("联系顾问开通") },
            text = {
                Column {
                    Text("在线支付暂未开放，开通「${packageLabel(pkg)}」请联系招聘顾问：${contactPhone.value}")
                    // The copy action gets the dialog holder and the phone holder, so it can read
                    // the number and close the dialog.
                    TextButton(onClick = { VipCopyOrderAction(context, scope, contactPackage, contactPhone).invoke() }) { Text("复制号码") }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    contactPackage.value = null
                    scope.launch { requestConsultant(true, context, pkg, servicePhoneDisplay, contactPhone, if (verified) "vip_pricing" else "vip_unverified", contactPackage) }
                }) { Text("拨打电话") }
            },
            dismissButton = { TextButton(onClick = { contactPackage.value = null }) { Text("取消") } },
        )
    }
}

/** The tap on a package, as [PackageSubscribeAction] launches it: [handlePackage] with the screen's states. */
internal class `VipPricingScreenKt$VipPricingScreenContent$handlePackage$1`(
    private val packageItem: VipPackage,
    private val pilotOnlinePay: Boolean,
    private val processingPackageId: MutableState<Int?>,
    private val unverifiedPackage: MutableState<VipPackage?>,
    private val onOrderCreated: (String) -> Unit,
    private val pilotOrdering: MutableState<Boolean>,
    private val pilotToast: MutableState<String?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val servicePhoneDisplay: MutableState<String>,
    private val contactPhone: MutableState<String>,
    private val contactPackage: MutableState<VipPackage?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The receiver scope p1 is ignored; handlePackage gets the screen scope stored at
     * construction.
     */
    override suspend fun invoke(p1: CoroutineScope) = handlePackage(
        packageItem, pilotOnlinePay, processingPackageId, unverifiedPackage, onOrderCreated, pilotOrdering, pilotToast,
        scope, context, servicePhoneDisplay, contactPhone, contactPackage,
    )
}

/** The consultant request that [VipRequestConsultantAction] launches. */
internal class `VipPricingScreenKt$VipPricingScreenContent$requestConsultant$1`(
    private val callImmediately: Boolean,
    private val context: Context,
    private val packageItem: VipPackage,
    private val servicePhoneDisplay: MutableState<String>,
    private val contactPhone: MutableState<String>,
    private val channel: String,
    private val contactPackage: MutableState<VipPackage?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * As above, p1 is ignored and requestConsultant runs with the stored values.
     */
    override suspend fun invoke(p1: CoroutineScope) =
        requestConsultant(callImmediately, context, packageItem, servicePhoneDisplay, contactPhone, channel, contactPackage)
}

/** After the consultant's number is copied ([VipCopyOrderAction]), the contact request is recorded as a dialled one is. */
internal class `VipPricingScreenKt$VipPricingScreenContent$9$2$1$1$1`(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The channel is always "vip_pricing" here, even for an unverified company, and any
        // failure of the post is dropped.
        runCatching { APIClient.post<Any>("/companies/mine/contact-request", mapOf("channel" to "vip_pricing")) }
    }
}

/** Orders [packageItem] online and hands its id on; a failure is shown in [pilotToast]. */
internal suspend fun pilotOrder(
    onOrderCreated: (String) -> Unit,
    pilotOrdering: MutableState<Boolean>,
    pilotToast: MutableState<String?>,
    packageItem: VipPackage,
) {
    // While an order is in flight, another call returns at once, so repeated taps send one POST.
    if (pilotOrdering.value) return
    pilotOrdering.value = true
    try {
        val order = APIClient.requestOn<Order>("POST", "/orders", body = mapOf("packageId" to packageItem.id), type = OrderTypeToken().type)
        onOrderCreated(order.id.toString())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A null or blank exception message falls back to "下单失败，请重试".
        pilotToast.value = e.message?.ifBlank { null } ?: "下单失败，请重试"
    } finally {
        pilotOrdering.value = false
    }
}

/** A list of package cards, spaced as the pages show them. */
@Composable
fun PackageList(cards: List<@Composable () -> Unit>) {
    // Each card composable is called in list order inside one full-width column, with no spacing
    // added here.
    Column(Modifier.fillMaxWidth()) { cards.forEach { it() } }
}
