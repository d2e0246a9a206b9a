package com.valdano.app.ui.screens.recruiter

import com.valdano.app.ui.screens.order.orderTimeText
import com.valdano.app.ui.screens.vip.VipPackageFieldFormatter
import androidx.compose.foundation.background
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
import androidx.compose.material3.Button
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.OrderTypeToken
import app.paywall.PaywallHelper
import app.paywall.PmPayUnavailable
import app.paywall.StringMapTypeToken
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.VipPackage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal fun orderStatusText(status: String?): String = when (status) {
    "pending" -> "待支付"
    "paid" -> "已支付"
    "cancelled" -> "已取消"
    "refunded" -> "已退款"
    else -> status ?: "--"
}

/** Loads the order, the package it buys, whether online payment is open and, when not, the service phone. */
suspend fun loadOrder(
    orderId: Int,
    isLoading: MutableState<Boolean>,
    loadError: MutableState<String?>,
    payEnabled: MutableState<Boolean>,
    servicePhone: MutableState<String?>,
    order: MutableState<Order?>,
    matchedPackage: MutableState<VipPackage?>,
) {
    isLoading.value = true
    loadError.value = null
    try {
        val o = APIClient.requestOn<Order>("GET", "/orders/$orderId", type = OrderTypeToken().type)
        order.value = o
        matchedPackage.value = o.packageId?.let { id ->
            runCatching {
                APIClient.requestOn<List<VipPackage>>("GET", "/packages", type = object : TypeToken<List<VipPackage>>() {}.type)
            }.getOrNull()?.firstOrNull { it.id == id }
        }
        payEnabled.value = PaywallHelper.isPayEnabled()
        if (!payEnabled.value && servicePhone.value == null) {
            servicePhone.value = runCatching {
                APIClient.requestOn<Map<String, String>>("GET", "/system/site-settings", type = StringMapTypeToken().type)["contactPhone"]
            }.getOrNull()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        loadError.value = e.message?.ifBlank { null } ?: "加载失败"
    } finally {
        isLoading.value = false
    }
}

@Composable
internal fun orderCancelLabel() {
    Text("取消订单", color = AppColors.textSecondary)
}

/** Label and value in one row; [valueColor] and [bold] mark the amount. */
@JvmName("orderInfoRow")
@Composable
fun orderInfoRow(label: String, value: String, valueColor: Color = Color.Unspecified, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 14.sp)
        Text(
            value,
            color = if (valueColor == Color.Unspecified) AppColors.textPrimary else valueColor,
            fontSize = 14.sp,
            fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

/** Label and value with a copy button when [copyable]. */
@Composable
fun orderCopyRow(label: String, value: String, copyable: Boolean, onCopy: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 14.sp)
        Text(value, color = AppColors.textPrimary, fontSize = 14.sp)
        if (copyable) TextButton(onClick = onCopy) { Text("复制", fontSize = 13.sp) }
    }
}

/** What the bought package gives. */
@Composable
fun VipPackageSummary(vipPackage: VipPackage) {
    Column(Modifier.fillMaxWidth().padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(vipPackage.name ?: "套餐", color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Text("可发布职位 ${VipPackageFieldFormatter(2)(vipPackage)}", color = AppColors.textSecondary, fontSize = 13.sp)
        Text("简历下载 ${VipPackageFieldFormatter(3)(vipPackage)}", color = AppColors.textSecondary, fontSize = 13.sp)
        vipPackage.dailyFreeRefreshCount?.let { Text("每日免费刷新 $it 次", color = AppColors.textSecondary, fontSize = 13.sp) }
        vipPackage.dailyFreeChatCount?.let { Text("每日免费沟通 $it 次", color = AppColors.textSecondary, fontSize = 13.sp) }
        if (vipPackage.ecoinGift > 0) Text("赠送招聘币 ${vipPackage.ecoinGift}", color = AppColors.textSecondary, fontSize = 13.sp)
    }
}

@Composable
fun OrderDetailScreen(orderId: Int, onBack: () -> Unit, onPay: (Int) -> Unit = {}) {
    val scope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(true) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val payEnabled = remember { mutableStateOf(false) }
    val servicePhone = remember { mutableStateOf<String?>(null) }
    val order = remember { mutableStateOf<Order?>(null) }
    val matchedPackage = remember { mutableStateOf<VipPackage?>(null) }
    val showCancelDialog = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    val clipboard = LocalClipboardManager.current

    LaunchedEffect(orderId) { loadOrderStep(orderId, isLoading, loadError, payEnabled, servicePhone, order, matchedPackage) }
    LaunchedEffect(toast.value) {
        if (toast.value != null) { delay(2000); toast.value = null }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("订单详情", onBack)
        val o = order.value
        when {
            o == null && isLoading.value -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            o == null -> Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                Text(loadError.value ?: "加载失败", color = AppColors.textTertiary)
                TextButton(onClick = { scope.launch { loadOrderStep(orderId, isLoading, loadError, payEnabled, servicePhone, order, matchedPackage) } }) { Text("重试") }
            }
            else -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Column(Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(16.dp)) {
                    Text(o.displayNameText, color = AppColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                    orderInfoRow("订单状态", orderStatusText(o.status), if (o.status == "pending") AppColors.brandText else Color.Unspecified)
                    orderInfoRow("订单金额", "¥${PaywallHelper.formatAmount(o.amount)}", AppColors.brandText, true)
                    o.orderNo?.let { no -> orderCopyRow("订单编号", no, true) { clipboard.setText(AnnotatedString(no)); toast.value = "已复制" } }
                    o.createdAt?.let { orderInfoRow("下单时间", orderTimeText(it)) }
                    matchedPackage.value?.let { VipPackageSummary(it) }
                }
                if (o.status == "pending") {
                    if (payEnabled.value) {
                        Button(onClick = { onPay(o.id) }, Modifier.fillMaxWidth()) { Text("去支付") }
                    } else {
                        PmPayUnavailable()
                        servicePhone.value?.let { Text("如需开通请联系客服：$it", Modifier.fillMaxWidth(), color = AppColors.textTertiary, fontSize = 13.sp) }
                    }
                    TextButton(onClick = { showCancelDialog.value = true }, Modifier.fillMaxWidth()) { orderCancelLabel() }
                }
                toast.value?.let { Text(it, Modifier.fillMaxWidth(), color = AppColors.textSecondary, fontSize = 13.sp) }
            }
        }
    }
    if (showCancelDialog.value) {
        AlertDialog(
            onDismissRequest = { showCancelDialog.value = false },
            title = { Text("取消订单") },
            text = { Text("确定取消这个订单吗？") },
            confirmButton = {
                OrderCancelButton(scope, orderId, showCancelDialog, toast, isLoading, loadError, payEnabled, servicePhone, order, matchedPackage)
            },
            dismissButton = { TextButton(onClick = { showCancelDialog.value = false }) { Text("再想想") } },
        )
    }
}
