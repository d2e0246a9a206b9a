/*
 * Holds the search criteria carried by a nearby-jobs push link and turns them into a one-line
 * summary joined by " · ". fromUri returns null unless regionId is a positive integer.
 */
package com.valdano.app.data.deeplink

import android.net.Uri

/**
 * 「有新岗位在附近」push 跳转时携带的搜索条件。
 * 跳转链接参数：regionId / radius / matchExpected / freshHours。
 */
data class NearbyPushFilter(
    val regionId: Int,
    val radiusKm: Int,
    val matchExpected: Boolean,
    val freshHours: Int?,
) {
    /**
     * 客户端拼“【地区】附近 / 岗位 / 半径” + “N 小时新增”副文案。
     */
    fun buildSummary(region: String?, positionNames: List<String>): String {
        val positions = positionNames.joinToString("、")
        // With freshHours 3 and positions [A, B], this gives "3 小时新增A、B". With no positive
        // freshHours, it is just the joined names, which may be empty.
        val positionText = freshHours?.takeIf { it > 0 }?.let { "$it 小时新增${positions.ifEmpty { "岗位" }}" }
            ?: positions
        val regionText = region?.takeIf { it.isNotBlank() } ?: "期望地区"
        // An empty position text is dropped by the filter below, so with region null, no positions
        // and radius 10, the summary is "期望地区附近 · 10km".
        val parts = buildList {
            add("${regionText}附近")
            add(positionText)
            add("${radiusKm}km")
        }.filter { it.isNotBlank() }
        return parts.joinToString(" · ")
    }

    companion object {
        fun fromUri(uri: android.net.Uri): NearbyPushFilter? {
            val regionId = uri.getQueryParameter("regionId")?.toIntOrNull()?.takeIf { it > 0 } ?: return null
            // The radius falls back to 10 when it is absent, non-numeric or not positive.
            // matchExpected is true only for the exact value "1".
            return NearbyPushFilter(
                regionId = regionId,
                radiusKm = uri.getQueryParameter("radius")?.toIntOrNull()?.takeIf { it > 0 } ?: 10,
                matchExpected = uri.getQueryParameter("matchExpected") == "1",
                freshHours = uri.getQueryParameter("freshHours")?.toIntOrNull()?.takeIf { it > 0 },
            )
        }
    }
}
