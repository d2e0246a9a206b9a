package app.paywall

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.PaymentResult

/**
 * Asks the server to pay [orderId] by WeChat. While online payment is off ([PaywallHelper.isPayEnabled]) the
 * payment app is never opened; otherwise the outcome is left to the server, which the caller then asks.
 */
suspend fun payByWechat(context: Context, lifecycle: Lifecycle, orderId: Int): CallState {
    if (!PaywallHelper.isPayEnabled()) return CallState.NOT_LAUNCHED
    APIClient.requestOn<PaymentResult>(
        "POST", "/orders/$orderId/pay", query = mapOf("platform" to "wechat"), type = PaymentResultTypeToken().type,
    )
    return CallState.NOT_COMPLETED
}

/** Records that a payment was needed while online payment is off. */
fun reportOnlinePayUnavailable() {
    PaywallHelper.trackEvent("pay", "online_pay_unavailable")
}
