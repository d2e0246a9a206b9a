/*
 * Shows the e-coin recharge dialog and runs one recharge for the chosen tier. PilotRechargeSheet
 * keeps the sheet's state in remembered holders: the tiers loaded on first composition, the
 * selected tier index, the running flow's Job and the loading, status and payment-info texts. Its
 * pay button hands these holders to HandlePayAction, and payRecharge fills them while
 * RechargePaymentFlow runs. Closing the dialog cancels the Job that payRecharge recorded, and
 * payRecharge's finally block then clears that Job and the creating flag.
 */
package app.paywall

import android.content.Context
import androidx.compose.foundation.background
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.theme.AppColors
import com.valdano.app.data.model.RechargeTier
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

/**
 * Recharges [tier] through [RechargePaymentFlow]; the running flow is kept in [purchaseFlowJob] so that closing the
 * sheet cancels it, and [isCreatingOrder] lets the next tap through once it ends.
 */
internal suspend fun payRecharge(
    tier: RechargeTier,
    context: Context,
    lifecycle: Lifecycle,
    onPaid: () -> Unit,
    onRefresh: () -> Unit,
    paymentInfo: MutableState<String?>,
    statusMessage: MutableState<String?>,
    purchaseFlowJob: MutableState<Job?>,
    loading: MutableState<Boolean>,
    isCreatingOrder: MutableState<Boolean>,
) = coroutineScope {
    // The scope's own Job is recorded, so cancelling it from the sheet's close also cancels the
    // RechargePaymentFlow running inside this scope.
    purchaseFlowJob.value = coroutineContext[Job]
    loading.value = true
    statusMessage.value = null
    // RechargePaymentFlow takes a LifecycleOwner; this wrapper lends it the caller's lifecycle.
    val owner = object : LifecycleOwner {
        override val lifecycle: Lifecycle = lifecycle
    }
    try {
        // Two of the flow's state holders are fresh ones that nothing here reads back.
        RechargePaymentFlow(
            tier, context, owner, onPaid, onRefresh, mutableStateOf(null), paymentInfo, mutableStateOf(null), statusMessage, loading,
        ).run()
    } finally {
        // This block runs on success, failure and cancellation alike, so the next tap is let
        // through and no stale Job is left for close to cancel; loading is not reset here.
        isCreatingOrder.value = false
        purchaseFlowJob.value = null
    }
}

/** The e-coin recharge sheet that the paywall's 充值招聘币 opens: the tiers, and the pay button. */
@Composable
internal fun PilotRechargeSheet(onPaid: () -> Unit, onRefresh: () -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()
    val tiers = remember { mutableStateOf<List<RechargeTier>>(emptyList()) }
    val tiersLoading = remember { mutableStateOf(false) }
    val selectedIndex = remember { mutableStateOf<Int?>(null) }
    val serviceInfo = remember { mutableStateOf<ServiceInfo?>(null) }
    val creating = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val paymentInfo = remember { mutableStateOf<String?>(null) }
    val status = remember { mutableStateOf<String?>(null) }
    val flowJob = remember { mutableStateOf<Job?>(null) }
    // Keyed on Unit, so the tiers load once each time the sheet enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { refreshTiersIfNeeded(true, tiers, tiersLoading, selectedIndex, serviceInfo) }
    // The selection is matched by each tier's index field, not its list position; with nothing
    // selected or no match, tier is null and the pay button stays disabled.
    val tier = tiers.value.firstOrNull { it.index == selectedIndex.value }
    // Shared by dismissal and the cancel button: any running payment is cancelled before the sheet
    // closes; with no flow running, only onClose runs.
    val close = {
        flowJob.value?.cancel()
        onClose()
    }

    Dialog(onDismissRequest = close) {
        Column(
            Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(16.dp)).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("充值招聘币", color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            // While loading a progress label shows, and once loaded with no tiers an empty-state
            // text; the grid below still draws whatever tiers are held.
            if (tiersLoading.value) ProgressHelper.ProgressLabel("加载中...")
            else if (tiers.value.isEmpty()) PmStateBody("暂无可充值档位")
            // Three tiers per row, each card weighted equally, so a short last row gets wider
            // cards: 7 tiers give rows of 3, 3 and 1.
            tiers.value.chunked(3).forEach { row ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    row.forEach { t ->
                        ProgressHelper.RechargeTierCard(t, t.index == selectedIndex.value, "", Modifier.weight(1f)) {
                            selectedIndex.value = t.index
                        }
                    }
                }
            }
            status.value?.let { Text(it, color = AppColors.error, fontSize = 13.sp) }
            // HandlePayAction is built anew on each recomposition with the tier selected at that
            // moment.
            PmPrimaryButton(
                "立即充值",
                disabled = tier == null,
                loading = loading.value,
                onClick = HandlePayAction(tier, scope, creating, context, lifecycle, onPaid, onRefresh, paymentInfo, status, flowJob, loading),
            )
            // The cancel label is drawn through ComposableLambdaGroupTwo.thirdLambda in this row's
            // scope.
            TextButton(onClick = close, modifier = Modifier.fillMaxWidth()) { ComposableLambdaGroupTwo.thirdLambda.invoke(this, currentComposer, 0) }
        }
    }
    // Online payment off: the flow hands over the consultant's number to recharge by.
    paymentInfo.value?.let { phone ->
        AlertDialog(
            onDismissRequest = { paymentInfo.value = null },
            title = { Text("暂不支持在线充值") },
            text = { Text("请联系客服充值：$phone") },
            // 拨打电话 copies the number (CopyTextAction), 知道了 clears it (StateResetAction 17).
            confirmButton = { (RechargeTextButtonContent(phone, context, paymentInfo) as @Composable () -> Unit)() },
            dismissButton = { (RechargeSheetButtonContent(paymentInfo) as @Composable () -> Unit)() },
        )
    }
}
