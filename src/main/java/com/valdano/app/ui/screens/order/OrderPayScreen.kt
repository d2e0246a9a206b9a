/*
 * Runs the payment page for one order: it loads the order by id, turns the server status into a
 * PayState, counts down what is left of a 30-minute window measured from the order's creation
 * time, and lets the user cancel through a confirmation dialog, while online payment itself shows
 * only a placeholder. All page state lives in remembered variables inside OrderPayScreen, and
 * effects keyed on payState react to each change by starting or stopping the countdown and the
 * one-shot refresh. The private composables below only draw what they are given: the summary card,
 * the countdown bar, the skeleton, the error view and the result screens.
 */
package com.valdano.app.ui.screens.order

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.AppConfig
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.compose.ShowToast
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Order
import com.valdano.app.data.pay.WechatPayHelper
import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.valdano.app.util.dial

/**
 * OrderPayScreen — 支付页（在线支付占位，当前不唤起微信/支付宝）
 * 支付页展示订单摘要 + 倒计时 + 取消按钮。
 */

private const val ORDER_TIMEOUT_SECS = 30 * 60

/**
 * Owns the page's state and effects and picks one body per PayState. It reports outcomes only
 * through onDone with a numeric code and leaves the page through onBack; it does no navigation
 * itself.
 */
@Composable
fun OrderPayScreen(
    orderId: Int,
    onDone: (Int) -> Unit,
    onBack: () -> Unit
) {
    var order      by remember { mutableStateOf<Order?>(null) }
    var payState   by remember { mutableStateOf(PayState.Loading) }
    var error      by remember { mutableStateOf<String?>(null) }
    var toast      by remember { mutableStateOf<String?>(null) }
    // Starts at 0 and gets its real value only once the order has loaded, so the countdown effect
    // must not run before the load effect has set it.
    var remainSecs by remember { mutableStateOf(0) }
    var showCancelDialog by remember { mutableStateOf(false) }
    // 客服电话：默认取 AppConfig，随后由 site-settings 覆盖
    var servicePhone by remember { mutableStateOf(AppConfig.contactPhone) }
    var pendingFlag by remember { mutableStateOf(false) }
    // Holds the launched refresh job so the DisposableEffect's onDispose can cancel it. The job
    // runs in the screen's coroutine scope rather than in the effect, so without this reference it
    // would outlive a state change.
    val pollJobRef = remember { mutableStateOf<Job?>(null) }
    val scope      = rememberCoroutineScope()
    val ctx        = LocalContext.current

    // Clearing toast after it is shown lets the same message show again later, since setting an
    // equal string again would not change state.
    ShowToast(toast) { toast = null }

    // 拉取 site-settings 提取 contactPhone；请求失败或为空时使用默认值
    LaunchedEffect(Unit) {
        // Any network or parsing failure is swallowed into an empty map, so the lookup below finds
        // no key and the default phone stays.
        val settings = runCatching {
            APIClient.get<Map<String, Any?>>(path = "/system/site-settings")
        }.getOrDefault(emptyMap())
        // A missing, blank or whitespace-only value becomes null here, and that null falls back to
        // AppConfig.contactPhone.
        val phone = (settings["contactPhone"] as String?)?.trim()?.takeIf { it.isNotEmpty() }
        servicePhone = phone ?: AppConfig.contactPhone
    }

    // Stores the fetched order in state and returns it. On failure it records the exception
    // message in error and returns null, and each caller then decides whether to switch to the
    // Error state.
    suspend fun reloadOrder(): Order? {
        return try {
            val o: Order = APIClient.get(path = "/orders/$orderId")
            order = o
            o
        } catch (e: Exception) {
            error = e.message
            null
        }
    }

    // 按服务器状态决定支付页状态（只处理 pending/paid/cancelled）
    fun applyOrderStatus(o: Order) {
        // Maps the server status string onto the page state. Any other status, including null,
        // shows the Error view with a fixed message rather than leaving the page in Loading.
        when (o.status) {
            "pending"   -> payState = PayState.Paying
            "paid"      -> payState = PayState.Success
            "cancelled" -> payState = PayState.Cancelled
            else -> {
                error = "订单状态异常"
                payState = PayState.Error
            }
        }
    }

    // 按 orderId 加载订单
    LaunchedEffect(orderId) {
        val o = reloadOrder()
        if (o != null) {
            applyOrderStatus(o)
            // Both callers check createdAt first, so a missing timestamp gives the full window
            // here and never reaches remainingSecondsFrom's return of 0.
            remainSecs = if (!o.createdAt.isNullOrBlank()) {
                remainingSecondsFrom(o.createdAt)
            } else ORDER_TIMEOUT_SECS
            // Only a pending order can time out. A paid or cancelled order keeps its server state
            // even when the window has already passed.
            if (payState == PayState.Paying && remainSecs <= 0) payState = PayState.Timeout
        } else {
            payState = PayState.Error
        }
    }

    // 倒计时：Paying/Polling 时每秒减一，归零后置为超时
    LaunchedEffect(payState) {
        // The effect restarts on every payState change. Other states end it at once, and a switch
        // from Paying to Polling goes on from the current remainSecs instead of resetting it.
        if (payState != PayState.Paying && payState != PayState.Polling) return@LaunchedEffect
        // Reads payState on each pass, so a change to Success or Cancelled during the one-second
        // delay stops the loop after at most one more decrement.
        while (remainSecs > 0 && (payState == PayState.Paying || payState == PayState.Polling)) {
            delay(1000)
            remainSecs -= 1
        }
        // The state is checked again because the loop can also end through a state change. Only a
        // countdown that really reached 0 moves the page to Timeout.
        if (remainSecs <= 0 && (payState == PayState.Paying || payState == PayState.Polling)) {
            payState = PayState.Timeout
        }
    }

    // Polling 时刷新一次订单并按最新状态更新；状态变化或离开页面时取消
    DisposableEffect(payState) {
        // Each time the page enters Polling it refreshes the order once and applies the new
        // status; it does not refresh repeatedly.
        if (payState == PayState.Polling) {
            pollJobRef.value = scope.launch {
                val o = reloadOrder()
                if (o != null) applyOrderStatus(o)
            }
        }
        // Runs when payState changes or the screen leaves composition, so a refresh still in
        // flight cannot apply a stale status after the state has moved on.
        onDispose {
            pollJobRef.value?.cancel()
            pollJobRef.value = null
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title = "", onBack = onBack)

        // The else branch draws the payment body for every state not listed, such as Paying and
        // Polling.
        when (payState) {
            PayState.Loading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { OrderPayLoading() }
            PayState.Error   -> ErrorView(error ?: "加载失败") {
                    // Switching to Loading first shows the skeleton while the order is fetched
                    // again.
                    error = null; payState = PayState.Loading
                    scope.launch {
                        try {
                            val o: Order = APIClient.get(path = "/orders/$orderId"); order = o
                            // Holds the remaining seconds from remainingSecondsFrom, not elapsed
                            // time. A value of 0 or less sends a pending order to Timeout with the
                            // counter pinned at 0.
                            val elapsed = if (!o.createdAt.isNullOrBlank()) remainingSecondsFrom(o.createdAt) else ORDER_TIMEOUT_SECS
                            // As on first load, the server status decides the state, and only a
                            // pending order can become Timeout.
                            applyOrderStatus(o)
                            if (payState == PayState.Paying && elapsed <= 0) payState = PayState.Timeout
                            remainSecs = if (elapsed <= 0) 0 else elapsed
                        } catch (e: Exception) { error = e.message; payState = PayState.Error }
                    }
                }
            // Result actions hand onDone a code. Code 12 comes from both Success's second button
            // and Timeout's only button.
            PayState.Success -> ResultView(
                emoji = "✓", emojiColor = Color(0xFF1A7F45), bgColor = AppColors.successContainer,
                title = "支付成功", subtitle = "套餐权益已生效，感谢您的购买！",
                primaryAction = "查看订单" to { onDone(11) },
                secondaryAction = "订单列表" to { onDone(12) }
            )
            PayState.Timeout -> ResultView(
                emoji = "", icon = Icons.Outlined.Schedule,
                         emojiColor = Color(0xFF9A5B0D), bgColor = AppColors.warningContainer,
                title = "支付超时", subtitle = "订单已超时，请重新下单",
                primaryAction = "返回订单列表" to { onDone(12) },
                secondaryAction = null
            )
            PayState.Cancelled -> ResultView(
                emoji = "✕", emojiColor = AppColors.adaptiveColor(0xFFBFBFBF), bgColor = AppColors.adaptiveColor(0xFFF5F5F5),
                title = "支付已取消", subtitle = "如需购买请重新下单",
                primaryAction = "返回订单列表" to { onDone(13) },
                secondaryAction = null
            )
            else -> {
                // If the order is still null here, nothing is drawn below the top bar.
                val currentOrder = order ?: return@Column
                Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    // 订单摘要
                    OrderSummaryCard(currentOrder)
                    // 倒计时
                    CountdownBar(remainSecs)
                    // 在线支付占位 + 取消按钮
                    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            "在线支付暂未开放",
                            color = AppColors.textSecondary,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth().height(48.dp).wrapContentHeight(),
                        )
                        // Only opens the confirmation dialog. The cancel request is sent from the
                        // dialog's confirm button.
                        Text(
                            "取消支付",
                            color = AppColors.textTertiary,
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.clickable { showCancelDialog = true }
                                .heightIn(min = 44.dp)
                                .padding(horizontal = 24.dp)
                                .wrapContentHeight()
                        )
                    }
                    // 客服联系方式（点击拨号）
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(text = "如有疑问，请联系客服", color = AppColors.textTertiary, fontSize = 12.sp)
                        Text(
                            text = "客服电话：${servicePhone}",
                            color = AppColors.brandText, fontSize = 13.sp,
                            textDecoration = TextDecoration.Underline,
                            modifier = Modifier.clickable {
                                // Uses servicePhone as it stands when tapped, which is the
                                // site-settings value once that request has finished.
                                dial(ctx, servicePhone)
                            },
                        )
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }

    // 取消支付确认
    if (showCancelDialog) {
        // Drawn outside the main Column, so it stays above whichever body is showing.
        AlertDialog(
            onDismissRequest = { showCancelDialog = false },
            title   = { Text("取消支付") },
            text    = { Text("确定要取消此订单吗？") },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        try {
                            // Sends an empty JSON object as the body. Only when the call returns
                            // without throwing does the page switch to Cancelled.
                            APIClient.post<Unit>(path = "/orders/$orderId/cancel", body = mapOf<String, Any>())
                            // Moving to Cancelled also stops the countdown loop and disposes any
                            // refresh job. When the request fails, the dialog stays open and a
                            // toast shows the error.
                            payState = PayState.Cancelled; showCancelDialog = false
                        } catch (e: Exception) { toast = "取消失败：${e.message}" }
                    }
                }) { Text("确认取消", color = AppColors.highlight) }
            },
            dismissButton = { TextButton(onClick = { showCancelDialog = false }) { Text("返回") } }
        )
    }
}

/**
 * Draws the order number, package name, creation time and amount. A missing order number or
 * creation time shows "--".
 */
@Composable private fun OrderSummaryCard(order: Order) {
    Column(modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 12.dp, end = 15.dp)
        .clip(RoundedCornerShape(8.dp)).background(AppColors.bgWhite)) {
        Text("订单信息", color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp))
        SummaryDivider(AppColors.adaptiveColor(0xFFF0F0F0))
        SummaryRow("订单编号", order.orderNo ?: "--")
        SummaryDivider()
        SummaryRow("套餐名称", order.displayNameText)
        SummaryDivider()
        val createdAt = order.createdAt
        SummaryRow("下单时间", if (!createdAt.isNullOrBlank()) orderTimeText(createdAt) else "--")
        // 应付金额
        Row(modifier = Modifier.fillMaxWidth().background(AppColors.adaptiveColor(0xFFFAFAFA))
            .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("应付金额", color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // Uses two decimals, so an amount of 12.5 shows as ¥12.50, and a null amount shows as
            // ¥0.00.
            Text("¥${String.format("%.2f", order.amount ?: 0.0)}",
                color = AppColors.highlight, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Puts the label on the left and the value on the right; the 12dp spacer keeps them apart when the
 * value is long.
 */
@Composable private fun SummaryRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = AppColors.textTertiary, fontSize = 13.sp)
        Spacer(modifier = Modifier.width(12.dp))
        Text(value, color = AppColors.textPrimary, fontSize = 13.sp, textAlign = TextAlign.End)
    }
}

/**
 * A 0.5dp line in a light grey by default. The card's first divider passes a slightly darker grey.
 */
@Composable private fun SummaryDivider(color: Color = AppColors.adaptiveColor(0xFFF5F5F5)) {
    Box(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(color))
}

@Composable private fun CountdownBar(remainSecs: Int) {
    // Turns true under 300 seconds, i.e. the final five minutes, when the time switches to the
    // highlight colour.
    val expired = remainSecs < 300
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 12.dp)
        .clip(RoundedCornerShape(6.dp)).background(AppColors.adaptiveColor(0xFFFFFBE6))
        .border(0.5.dp, AppColors.adaptiveColor(0xFFFFE58F), RoundedCornerShape(6.dp))
        .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Text("支付剩余时间", color = AppColors.textSecondary, fontSize = 13.sp)
        Spacer(modifier = Modifier.width(8.dp))
        // Minutes and seconds are each padded to two digits, so 754 seconds shows as 12:34 and 65
        // seconds as 01:05.
        Text("%02d:%02d".format(remainSecs / 60, remainSecs % 60),
            color = if (expired) AppColors.highlight else AppColors.accent,
            fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
    }
}

/**
 * Shows the message with a reload action that calls onRetry.
 */
@Composable private fun ErrorView(message: String, onRetry: () -> Unit) {
    EmptyStateView(message = message, actionText = "重新加载", isError = true, onAction = onRetry)
}

/**
 * A skeleton of three full-width blocks and one block at 60% width. Its opacity pulses from 1 to
 * 0.5 and back, each half taking 750 ms.
 */
@Composable private fun OrderPayLoading() {
    val transition = rememberInfiniteTransition(label = "order-pay-skeleton")
    val opacity by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0.5f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 750), RepeatMode.Reverse),
        label = "order-pay-skeleton-opacity"
    )
    Column(modifier = Modifier.fillMaxSize().padding(15.dp).alpha(opacity)) {
        listOf(100.dp, 40.dp, 40.dp).forEach { blockHeight ->
            Box(modifier = Modifier.fillMaxWidth().height(blockHeight)
                .clip(RoundedCornerShape(6.dp)).background(AppColors.adaptiveColor(0xFFE8E8E8)))
            Spacer(modifier = Modifier.height(10.dp))
        }
        Box(modifier = Modifier.fillMaxWidth(0.6f).height(40.dp)
            .clip(RoundedCornerShape(6.dp)).background(AppColors.adaptiveColor(0xFFE8E8E8))) {}
    }
}

/**
 * Shared layout for the Success, Timeout and Cancelled screens: a round badge, a title, a subtitle
 * and one or two pill buttons.
 */
@Composable private fun ResultView(emoji: String, icon: ImageVector? = null, emojiColor: Color, bgColor: Color, title: String, subtitle: String, primaryAction: Pair<String, () -> Unit>, secondaryAction: Pair<String, () -> Unit>?) {
    Column(modifier = Modifier.fillMaxSize().padding(start = 30.dp, top = 60.dp, end = 30.dp, bottom = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.size(60.dp).background(bgColor, CircleShape),
            contentAlignment = Alignment.Center) {
            // An icon takes precedence over the emoji, which is why Timeout can pass an empty
            // emoji string.
            if (icon != null) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(28.dp), tint = emojiColor)
            } else {
                Text(emoji, color = emojiColor, fontSize = 24.sp)
            }
        }
        Spacer(Modifier.height(16.dp))
        Text(title, color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(subtitle, color = AppColors.textTertiary, fontSize = 13.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top) {
            Box(
                modifier = Modifier.weight(1f).height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(Brush.horizontalGradient(listOf(AppColors.brandAction, AppColors.brandAction)))
                    .clickable { primaryAction.second() },
                contentAlignment = Alignment.Center
            ) { Text(primaryAction.first, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold) }
            // With no secondary action, the primary button's weight gives it the whole row width.
            if (secondaryAction != null) {
                Box(
                    modifier = Modifier.weight(1f).height(44.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(AppColors.bgWhite)
                        .border(0.5.dp, AppColors.adaptiveColor(0xFFD9D9D9), RoundedCornerShape(22.dp))
                        .clickable { secondaryAction.second() },
                    contentAlignment = Alignment.Center
                ) { Text(secondaryAction.first, color = AppColors.textSecondary, fontSize = 15.sp) }
            }
        }
    }
}

/**
 * An order's time: its ISO offset timestamp to minute precision. If parsing fails, the raw string
 * is shown rather than nothing. The order list and detail show it the same way.
 */
internal fun orderTimeText(createdAt: String): String = runCatching {
    OffsetDateTime.parse(createdAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
}.getOrDefault(createdAt)

/**
 * Returns the whole seconds left until creation time plus ORDER_TIMEOUT_SECS, never below 0. For a
 * creation time of 10:00+08:00 read at 10:25+08:00, the deadline is 10:30 and the result is 300.
 */
internal fun remainingSecondsFrom(createdAt: String?): Int {
    // A null or blank timestamp counts as expired and returns 0.
    if (createdAt.isNullOrBlank()) return 0
    return runCatching {
        val deadline = OffsetDateTime.parse(createdAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .plusSeconds(ORDER_TIMEOUT_SECS.toLong())
        // A timestamp that fails to parse returns the full window, not 0, so the user still gets
        // the whole countdown.
        Duration.between(OffsetDateTime.now(), deadline).seconds.toInt().coerceAtLeast(0)
    }.getOrDefault(ORDER_TIMEOUT_SECS)
}
