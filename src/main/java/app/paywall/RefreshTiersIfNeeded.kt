/*
 * Loads tiers and service info only in the recharge scene. coroutineScope provides the scope
 * loadRechargeTiers needs, so this call returns only after its async service-info fetch has also
 * finished.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.RechargeTier
import kotlinx.coroutines.coroutineScope

suspend fun refreshTiersIfNeeded(
    isRechargeScene: Boolean,
    backupTiers: MutableState<List<RechargeTier>>,
    rechargeTiersLoading: MutableState<Boolean>,
    selectedRechargeTierIndex: MutableState<Int?>,
    serviceInfo: MutableState<ServiceInfo?>,
) {
    if (!isRechargeScene) return
    coroutineScope {
        loadRechargeTiers(
            backupTiers,
            rechargeTiersLoading,
            selectedRechargeTierIndex,
            serviceInfo,
        )
    }
}
