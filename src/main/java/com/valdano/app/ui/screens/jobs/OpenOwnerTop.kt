package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import kotlin.coroutines.cancellation.CancellationException

suspend fun openOwnerTop(
    session: JobDetailSessionState,
    jobId: Int,
    ui: JobDetailUiState,
) {
    // The schedule is loaded before the check so that isScheduleEnabled is current.
    session.topStart.loadSchedule(jobId)
    if ((ui.job?.isTop == true) && !session.topStart.isScheduleEnabled) {
        ui.toast = "该职位置顶中，到期后可再次置顶"
        return
    }
    try {
        val map: Map<String, Any> =
            APIClient.request(
                "GET",
                "/jobs/mine/boost-pricing",
                null,
                type = object : TypeToken<Map<String, Any>>() {
                }.getType()
            )
        // A missing or non-numeric price falls back to 10 and 50, the same defaults used when the
        // request fails.
        ui.boostTopUnitPrice = (map["topUnitPrice"] as? Number)?.toInt() ?: 10
        ui.boostSuperUnitPrice = (map["superTopUnitPrice"] as? Number)?.toInt() ?: 50
        ui.boostTopPriceTiers = parseTiers(map["topTiers"])
        ui.boostSuperPriceTiers = parseTiers(map["superTopTiers"])
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ui.boostTopUnitPrice = 10
        ui.boostSuperUnitPrice = 50
        ui.boostTopPriceTiers = emptyMap()
        ui.boostSuperPriceTiers = emptyMap()
    }
    // The dialog opens whether or not pricing loaded.
    ui.showBoostDialog = true
}

/**
 * Builds a map from days to totalPrice. Items missing either number are skipped, and a repeated
 * days value keeps the last one: 3→27 then 3→25 gives {"3"=25}. Keys are strings, like boostDays.
 */
private fun parseTiers(obj: Any?): Map<String, Int> {
    val list = obj as? List<*> ?: return emptyMap()
    val entries = mutableListOf<Pair<String, Int>>()
    for (item in list) {
        val map = item as? Map<*, *> ?: continue
        val days = (map["days"] as? Number)?.toInt()
        val totalPrice = (map["totalPrice"] as? Number)?.toInt()
        if (days != null && totalPrice != null) {
            entries.add(Pair(days.toString(), totalPrice))
        }
    }
    return entries.toMap()
}
