/*
 * Loads the recharge tier list once and the service info on every call, the two running in
 * parallel. Tiers are requested only when the cached list is empty, and a failed request leaves an
 * empty list. After loading, a default tier is picked if none is selected. The function then waits
 * for the service info and stores it.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.RechargeTier
import com.valdano.app.data.model.RechargeTiersResult
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadRechargeTiers(
    backupTiers: MutableState<List<RechargeTier>>,
    rechargeTiersLoading: MutableState<Boolean>,
    selectedRechargeTierIndex: MutableState<Int?>,
    serviceInfo: MutableState<ServiceInfo?>,
) {
    // Started first so the service-info fetch overlaps the tier request.
    val serviceInfoTask = async { fetchServiceInfo() }

    if (backupTiers.value.isEmpty()) {
        rechargeTiersLoading.value = true
        backupTiers.value = try {
            val type: Type = object : TypeToken<RechargeTiersResult>() {}.type
            val result: RechargeTiersResult =
                APIClient.request("GET", "/orders/recharge-tiers", null, type = type)
            result.tiers
        } catch (e: CancellationException) {
            // Rethrown so cancellation stops the caller instead of being treated as a failed
            // request.
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        // 未选档位时默认选第二档，不足两档则选第一档
        if (selectedRechargeTierIndex.value == null && backupTiers.value.isNotEmpty()) {
            // With 3 tiers this is min(1, 2) = 1, the second entry; with 1 tier it is min(1, 0) =
            // 0. The stored value is that tier's own index field, not its list position.
            selectedRechargeTierIndex.value = backupTiers.value[min(1, backupTiers.value.size - 1)].index
        }
        rechargeTiersLoading.value = false
    }
    // Reached even when tiers were cached, so service info is refreshed on every call.
    serviceInfo.value = serviceInfoTask.await()
}
