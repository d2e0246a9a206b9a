/*
 * Shows the user's orders as a paged list under status tabs, where a pending order can be paid or
 * cancelled. A remembered Paginator fetches /orders pages for whichever tab is current at each
 * request, and a tab change refreshes it. Setting cancellingOrderId starts an effect that posts
 * the cancel and refreshes the list. The toast state holds a short message that another effect
 * clears after two seconds.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.ui.screens.order.orderTimeText
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.PaywallHelper
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * Tab order follows this list, and the first entry is the starting tab. A null status sends no
 * status parameter, so 全部 lists every order.
 */
private val orderFilters = listOf(
    OrderFilter("全部", null),
    OrderFilter("待支付", "pending"),
    OrderFilter("已支付", "paid"),
    OrderFilter("已取消", "cancelled"),
)

/** One order card: name, status, amount and time; a pending one offers pay (when open) and cancel. */
@Composable
fun showOrderItem(order: Order, onClick: () -> Unit, payEnabled: Boolean, onPay: () -> Unit, onCancel: () -> Unit = {}) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(order.displayNameText, Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            Text(
                orderStatusText(order.status),
                color = if (order.status == "pending") AppColors.brandText else AppColors.textTertiary,
                fontSize = 13.sp,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(order.createdAt?.let(::orderTimeText).orEmpty(), Modifier.weight(1f), color = AppColors.textTertiary, fontSize = 12.sp)
            Text("¥${PaywallHelper.formatAmount(order.amount)}", color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
        // Only pending orders get buttons: cancel always, and pay only while online payment is
        // open.
        if (order.status == "pending") {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onCancel) { orderCancelLabel() }
                if (payEnabled) TextButton(onClick = onPay) { Text("去支付") }
            }
        }
    }
}

/**
 * The callbacks take order ids. The lambdas handed to OrderListItemSlot turn an Order into its id.
 */
@Composable
fun OrderListScreen(onOrderClick: (Int) -> Unit, onBack: () -> Unit, onPay: (Int) -> Unit, onShop: () -> Unit = {}) {
    val scope = rememberCoroutineScope()
    val filter = remember { mutableStateOf(orderFilters[0]) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val payEnabled = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    // Remembered without keys, so one Paginator serves the whole screen, and its loader reads
    // filter.value at each request. For example, page 1 on the 待支付 tab sends page=1, the
    // paginator's pageSize and status=pending, while 全部 leaves status out.
    val paginator = remember {
        Paginator<Order> { page, pageSize ->
            val status = filter.value.status
            APIClient.requestOn<PaginatedResponse<Order>>(
                "GET", "/orders",
                query = buildMap {
                    put("page", page.toString())
                    put("pageSize", pageSize.toString())
                    if (status != null) put("status", status)
                },
                type = OrderPageTypeToken.type,
            )
        }
    }
    // A null or blank message falls back to 加载失败: "" becomes 加载失败, while "timeout" is kept as it
    // is.
    val onError: (Throwable) -> Unit = { loadError.value = it.message?.ifBlank { null } ?: "加载失败" }

    // Runs on first show and on each tab change, cancelling any refresh still running for the old
    // tab. The error is cleared first so an old message does not linger.
    LaunchedEffect(filter.value) {
        loadError.value = null
        paginator.refresh(onError)
    }
    // payEnabled starts false, so the pay button stays hidden until this check reports payment
    // open.
    LaunchedEffect(Unit) { payEnabled.value = PaywallHelper.isPayEnabled() }
    // The order whose 取消订单 was tapped is cancelled here, and the list reloaded.
    val cancellingOrderId = remember { mutableStateOf<String?>(null) }
    // The finally clears the id on every outcome, which restarts this effect and stops it at the
    // null check. OrderCancelAction writes a new id only while it is null, so one cancel runs at a
    // time.
    LaunchedEffect(cancellingOrderId.value) {
        val id = cancellingOrderId.value ?: return@LaunchedEffect
        try {
            APIClient.post<Order>("/orders/$id/cancel")
            toast.value = "已取消"
            paginator.refresh(onError)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toast.value = "取消失败，请重试"
        } finally {
            cancellingOrderId.value = null
        }
    }
    // Each new message restarts the two-second timer. Setting the same text again does not change
    // the state, so it does not extend the timer.
    LaunchedEffect(toast.value) {
        if (toast.value != null) { delay(2000); toast.value = null }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("我的订单", onBack)
        ScrollableTabRow(selectedTabIndex = orderFilters.indexOf(filter.value), edgePadding = 8.dp) {
            orderFilters.forEach { f ->
                Tab(selected = f == filter.value, onClick = { filter.value = f }, text = { Text(f.label) })
            }
        }
        toast.value?.let { Text(it, Modifier.fillMaxWidth().padding(8.dp), color = AppColors.textSecondary, fontSize = 13.sp) }
        val items = paginator.items()
        // The spinner shows only while nothing is loaded yet. An empty result shows the error with
        // 重试, or 暂无订单 with a shop link, and loaded rows stay visible during later loads.
        when {
            items.isEmpty() && paginator.isLoading() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            items.isEmpty() -> Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                Text(loadError.value ?: "暂无订单", color = AppColors.textTertiary)
                if (loadError.value != null) {
                    // The error is cleared first so the empty state does not keep the old message
                    // while reloading.
                    TextButton(onClick = { loadError.value = null; scope.launch { paginator.refresh(onError) } }) { Text("重试") }
                } else {
                    TextButton(onClick = onShop) { Text("去道具商城") }
                }
            }
            else -> LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Rows are keyed by order id. The last row asks for the next page when more exist
                // and none is loading; keying on paginator.page starts loadMore once per page
                // rather than on every recomposition.
                items(items.size, key = { items[it].id }) { index ->
                    if (index == items.lastIndex && paginator.hasMore && !paginator.isLoading()) {
                        LaunchedEffect(paginator.page) { paginator.loadMore(onError) }
                    }
                    OrderListItemSlot(items, { onOrderClick(it.id) }, { onPay(it.id) }, payEnabled, toast, cancellingOrderId).invoke(this, index)
                }
            }
        }
    }
}
