/*
 * Recharge-card click callback: ignores taps while busy, then sets busy and logs click_recharge
 * with a fixed amount of 10. It then hides the paywall and launches RechargeCoroutine with the
 * balance and dialog states.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 点击充值卡片的回调。 */
class RechargeClickHandler(
    private val state: PilotPaywall,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val balance: androidx.compose.runtime.State<Double?>,
    private val errorMessage: MutableState<String?>,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (busy.value) return
        // busy is handed to RechargeCoroutine, and this handler never resets it.
        busy.value = true
        PaywallHelper.trackEvent(state.info().sceneId, "click_recharge", amount = 10.0)
        state.setVisible(false)
        scope.launch {
            RechargeCoroutine(balance, errorMessage, showDialog, busy)
        }
    }
}
