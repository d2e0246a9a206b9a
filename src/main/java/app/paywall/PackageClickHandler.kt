/*
 * Package-card click callback: marks the shared busy flag, reads the paywall's scene id, and hands
 * the purchase to PurchasePackageCoroutine in the given scope, along with the shared Compose
 * states.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.PilotPackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 点击套餐卡片的回调。 */
class PackageClickHandler(
    private val state: PilotPaywall,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val showDialog: MutableState<Boolean>,
    private val selectedPackage: MutableState<PilotPackage?>,
    private val packages: androidx.compose.runtime.State<List<PilotPackage>>,
    private val coinBalance: MutableState<Double?>,
) : () -> Unit {

    override fun invoke() {
        // Repeat taps are dropped while a purchase is in flight; busy is passed to the coroutine,
        // and this handler never clears it.
        if (busy.value) return
        busy.value = true
        val sceneId = state.info().sceneId
        scope.launch {
            PurchasePackageCoroutine(
                sceneId,
                state,
                errorMessage,
                showDialog,
                selectedPackage,
                packages,
                coinBalance,
                busy
            )
        }
    }
}
