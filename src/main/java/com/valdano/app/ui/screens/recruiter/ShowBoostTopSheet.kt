/*
 * Prepares and opens the boost dialog for a job. A job that is already on top with no schedule
 * enabled only gets a toast, and the dialog stays closed. Otherwise boost pricing is fetched into
 * the price states. Any failure other than cancellation resets them to unit prices 10 and 50 with
 * no tiers, and the dialog opens in both cases.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import app.fenberel.TopStartViewModel

suspend fun showBoostTopSheet(
    topStart: TopStartViewModel,
    job: Job,
    toast: MutableState<String?>,
    topUnitPrice: MutableIntState,
    superTopUnitPrice: MutableIntState,
    topPriceTiers: MutableState<Map<Int, Int>>,
    superTopPriceTiers: MutableState<Map<Int, Int>>,
    showBoostDialog: MutableState<Boolean>
) {
        // The schedule is loaded before isScheduleEnabled is read.
        topStart.loadSchedule(job.id)
        if (job.isTop == true && !topStart.isScheduleEnabled) {
            toast.value = "该职位已置顶"
            return
        }
        try {
            val cfg = APIClient.get<Map<String, Any>>("/jobs/mine/boost-pricing")
            // Missing or non-numeric unit prices fall back to the same 10 and 50 used on the error
            // path.
            topUnitPrice.intValue = (cfg["topUnitPrice"] as? Number)?.toInt() ?: 10
            superTopUnitPrice.intValue = (cfg["superTopUnitPrice"] as? Number)?.toInt() ?: 50
            // Converts a list of {days, totalPrice} rows into a days -> price map.
            fun Any?.toPriceTiers(): Map<Int, Int> {
                val rows = this as? List<*> ?: return emptyMap()
                // Rows that are not maps, or that lack a numeric days or totalPrice, are skipped;
                // for example, [{days:3,totalPrice:25},{days:7}] yields {3=25}. With duplicate
                // days, the last row wins.
                return rows.mapNotNull { row ->
                    val obj = row as? Map<*, *> ?: return@mapNotNull null
                    val days = (obj["days"] as? Number)?.toInt() ?: return@mapNotNull null
                    val price = (obj["totalPrice"] as? Number)?.toInt() ?: return@mapNotNull null
                    days to price
                }.toMap()
            }
            topPriceTiers.value = cfg["topTiers"].toPriceTiers()
            superTopPriceTiers.value = cfg["superTopTiers"].toPriceTiers()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of being treated as a
            // pricing failure.
            throw e
        } catch (_: Exception) {
            topUnitPrice.intValue = 10
            superTopUnitPrice.intValue = 50
            topPriceTiers.value = emptyMap()
            superTopPriceTiers.value = emptyMap()
        }
        showBoostDialog.value = true
}
