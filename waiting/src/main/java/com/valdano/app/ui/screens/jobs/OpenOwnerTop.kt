package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient

suspend fun openOwnerTop(
    session: JobDetailSessionState,
    jobId: Int,
    ui: JobDetailUiState,
) {
    // The schedule is loaded before the check so that isTopActive is current.
    session.topStart.loadSchedule(jobId)
    if ((ui.job?.isTop == true) && !session.topStart.isTopActive) {
        ui.setToast("该职位置顶中，到期后可再次置顶")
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
        ui.setBoostTopUnitPrice((map["topUnitPrice"] as? Number)?.toInt() ?: 10)
        ui.setBoostSuperUnitPrice((map["superTopUnitPrice"] as? Number)?.toInt() ?: 50)
        ui.setBoostTopPriceTiers(parseTiers(map["topTiers"]))
        ui.setBoostSuperPriceTiers(parseTiers(map["superTopTiers"]))
    } catch (e: Exception) {
        ui.setBoostTopUnitPrice(10)
        ui.setBoostSuperUnitPrice(50)
        ui.setBoostTopPriceTiers(emptyMap())
        ui.setBoostSuperPriceTiers(emptyMap())
    }
    // The dialog opens whether or not pricing loaded.
    ui.setShowBoostDialog(true)
}

/**
 * Builds a map from days to totalPrice. Items missing either number are skipped, and a repeated
 * days value keeps the last one: 3→27 then 3→25 gives {3=25}.
 */
private fun parseTiers(obj: Any?): Map<Int, Int> {
    val list = obj as? List<*> ?: return emptyMap()
    val entries = mutableListOf<Pair<Int, Int>>()
    for (item in list) {
        val map = item as? Map<*, *> ?: continue
        val days = (map["days"] as? Number)?.toInt()
        val totalPrice = (map["totalPrice"] as? Number)?.toInt()
        if (days != null && totalPrice != null) {
            entries.add(Pair(days, totalPrice))
        }
    }
    return entries.toMap()
}
