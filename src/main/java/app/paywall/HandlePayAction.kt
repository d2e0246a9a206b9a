/*
 * Click handler for the recharge button that can be passed anywhere a no-argument function is
 * expected. Each call needs a tier and no order already being created. It then records a click
 * event with the tier price, raises isCreatingOrder and launches payRecharge in the given scope.
 * payRecharge gets the same state holders, including isCreatingOrder.
 */
package app.paywall

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import com.valdano.app.data.model.RechargeTier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HandlePayAction(
    private val effectiveTier: RechargeTier?,
    private val scope: CoroutineScope,
    private val isCreatingOrder: MutableState<Boolean>,
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val onChargeOffer: () -> Unit,
    private val onReportPackageFlow: () -> Unit,
    private val resultDetailMessage: MutableState<String?>,
    private val statusMessage: MutableState<String?>,
    private val purchaseFlowJob: MutableState<Job?>,
    private val loading: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // With no selected tier the click is ignored and nothing is tracked.
        val tier = effectiveTier ?: return
        // Guards against repeated taps: while an order is being created, further clicks do
        // nothing.
        if (isCreatingOrder.value) return
        PaywallHelper.trackEvent("package", "click_recharge", amount = effectiveTier.price)
        // Set before launching so the guard above blocks a second click even before the coroutine
        // starts running.
        isCreatingOrder.value = true
        scope.launch {
            payRecharge(
                tier,
                context,
                lifecycle,
                onChargeOffer,
                onReportPackageFlow,
                resultDetailMessage,
                statusMessage,
                purchaseFlowJob,
                loading,
                isCreatingOrder,
            )
        }
    }
}
