/*
 * Fetches a job's boost insight from the API and publishes it as BoostInsightCounts into a Compose
 * state. The state is cleared first so stale counts don't linger, and any non-cancellation failure
 * or disabled insight leaves it null.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.BoostInsight
import java.util.concurrent.CancellationException

internal class BoostInsightLoader(
    private val jobId: Int,
    private val insightState: MutableState<BoostInsightCounts?>,
) {
    suspend fun load() {
        insightState.value = null
        if (jobId <= 0) return
        val insight = try {
            APIClient.requestOn<BoostInsight>(
                "GET",
                "/jobs/$jobId/boost-insight",
                null,
                type = object : TypeToken<BoostInsight>() {}.type,
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of counting as a failed
            // fetch.
            throw e
        } catch (e: Exception) {
            null
        }
        if (insight != null && insight.enabled) {
            // Missing counts become 0, and a missing or non-positive window falls back to 7, e.g.
            // windowDays 0 gives 7.
            insightState.value = BoostInsightCounts(
                (insight.windowDays ?: 0).takeIf { it > 0 } ?: 7,
                insight.views ?: 0,
                insight.peerAvgViews ?: 0,
                insight.paidPoolSize ?: 0,
                insight.applies ?: 0,
                insight.callClicks ?: 0,
            )
        }
    }
}
