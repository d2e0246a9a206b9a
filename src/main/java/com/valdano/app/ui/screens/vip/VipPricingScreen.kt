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
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/** A package's short label; [highlight] draws it in the brand colour. */
@Composable
fun VipPricingLabel(text: String, highlight: Boolean) {
    Text(text, color = if (highlight) AppColors.brandText else AppColors.textSecondary, fontSize = 13.sp)
}

/** One package card: name, what it gives and its price. */
@Composable
private fun PackageCard(pkg: VipPackage, selected: Boolean, onClick: () -> Unit) {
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
            Text(pkg.name ?: "会员套餐", Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Text("¥${PaywallHelper.formatAmount(pkg.price)}", color = AppColors.brandText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        pkg.maxJobCount?.let { VipPricingLabel("可发布职位 $it 个", selected) }
        pkg.maxResumeDownload?.let { VipPricingLabel("简历下载 $it 份", selected) }
        pkg.dailyFreeRefreshCount?.let { VipPricingLabel("每日免费刷新 $it 次", selected) }
        pkg.dailyFreeChatCount?.let { VipPricingLabel("每日免费沟通 $it 次", selected) }
        if (pkg.ecoinGift > 0) VipPricingLabel("赠送招聘币 ${pkg.ecoinGift}", selected)
        if (pkg.fairTicket > 0) VipPricingLabel("招聘会门票 ${pkg.fairTicket} 张", selected)
        if (pkg.hasAnalytics) VipPricingLabel("招聘数据分析", selected)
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
        company.value = runCatching { APIClient.requestOn<Company>("GET", "/companies/mine", type = CompanyTypeToken().type) }.getOrNull()
        loadPackages(loading, error, servicePhoneDisplay, contactPhone, packages)
        if (selectedId.value == null) selectedId.value = packages.value.firstOrNull()?.id
    }

    val verified = company.value?.verifyStatus == "verified"
    val onBuy: () -> Unit = buy@{
        val pkg = packages.value.firstOrNull { it.id == selectedId.value } ?: return@buy
        if (submitting.value) return@buy
        if (!verified) {
            // Unverified companies buy through a consultant.
            scope.launch { requestConsultant(false, context, pkg, servicePhoneDisplay, contactPhone, "vip_unverified", contactPackage) }
            return@buy
        }
        submitting.value = true
        scope.launch {
            try {
                if (!PaywallHelper.isPayEnabled()) {
                    requestConsultant(false, context, pkg, servicePhoneDisplay, contactPhone, "vip_pricing", contactPackage)
                    return@launch
                }
                val order = APIClient.requestOn<Order>("POST", "/orders", body = mapOf("packageId" to pkg.id), type = OrderTypeToken().type)
                onOrderPay(order.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                message.value = e.message?.ifBlank { null } ?: "下单失败，请重试"
            } finally {
                submitting.value = false
            }
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("会员套餐", onBack)
        when {
            loading.value && packages.value.isEmpty() -> Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            packages.value.isEmpty() -> Column(Modifier.weight(1f).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                Text(error.value ?: "暂无可开通的套餐", color = AppColors.textTertiary)
                TextButton(onClick = { scope.launch { loadPackages(loading, error, servicePhoneDisplay, contactPhone, packages) } }) { Text("重试") }
            }
            else -> Column(
                Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                PricingHeader()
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
        message.value?.let { Text(it, Modifier.fillMaxWidth().padding(horizontal = 16.dp), color = AppColors.error, fontSize = 13.sp) }
        PmBottomBar {
            PmPrimaryButton("立即开通", disabled = selectedId.value == null, loading = submitting.value, onClick = onBuy)
        }
    }

    contactPackage.value?.let { pkg ->
        AlertDialog(
            onDismissRequest = { contactPackage.value = null },
            title = { Text("联系顾问开通") },
            text = { Text("在线支付暂未开放，开通「${pkg.name ?: "会员套餐"}」请联系招聘顾问：${contactPhone.value}") },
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
