/*
 * Holds the Compose state for ordering a boost on a job. It tracks the load status, the fetched
 * overview, the current selection, the submit flag and the dialog and toast texts. Prices and date
 * labels are derived from the overview, boostType and days each time they are read. The start date
 * is fixed when the object is built.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.model.PropMallJob
import com.valdano.app.data.model.PropMallOverview
import app.paywall.ServiceInfo
import app.paywall.PropMallService.Companion.formatDecimal
import java.time.LocalDate

@Stable
class BoostOrderState(
    jobIdState: MutableState<Int>,
    daysState: MutableState<Int>,
    boostTypeState: MutableState<String>,
    val focusJobId: Int,
) {
    var load: PropMallLoad by mutableStateOf(PropMallLoad.LOADING)
    var errorText: String by mutableStateOf("")
    var overview: PropMallOverview? by mutableStateOf(null)
    /**
     * selectedJobId, days and boostType read and write through the MutableState objects passed in,
     * so the caller's state and this object stay in step.
     */
    var selectedJobId: Int by jobIdState
    var days: Int by daysState
    var boostType: String by boostTypeState
    /**
     * Set once when the object is built: true only when focusJobId is 0.
     */
    val showPicker: Boolean = focusJobId == 0
    var submitting: Boolean by mutableStateOf(false)
    var toast: String? by mutableStateOf(null)
    var loadingText: String? by mutableStateOf(null)
    var failDialog: String? by mutableStateOf(null)
    var payGate: ServiceInfo? by mutableStateOf(null)
    var contactPhone: String? by mutableStateOf(null)
    /**
     * A plain field, not Compose state, so changing it does not trigger recomposition.
     */
    var shownReported = false
    /**
     * Outside code can read this but can only clear it, through clearPendingPay or
     * clearPayConfirm.
     */
    var payConfirm: BoostPayConfirm? by mutableStateOf(null)
        private set
    /**
     * Because this is captured once, the start and end labels do not move if the day changes while
     * the state is alive.
     */
    private val startDate: LocalDate = LocalDate.now()
    val unitPrice: Double
        get() {
            val p = overview?.prices ?: return 0.0
            // Any boostType other than "super_top" uses the top price.
            return if (boostType == "super_top") p.superTop else p.top
        }
    val totalPrice: Double
        get() {
            val d = days
            val tier = findTierTotalPrice(d)
            // A matching tier wins over per-day pricing. With days 7 and a tier of 7 days costing
            // 60, the result is 60. With no such tier and a unit price of 10, it is 70.
            return tier ?: (unitPrice * d)
        }
    val endDateText: String
        get() {
            val end = startDate.plusDays(days.toLong())
            return "${end.monthValue}月${end.dayOfMonth}日"
        }
    val startDateText: String get() = "${startDate.monthValue}月${startDate.dayOfMonth}日"
    val selectedJob: PropMallJob?
        get() = overview?.jobs?.firstOrNull { it.id == selectedJobId }
    val unpaidAmount: Double
        get() = maxOf(0.0, totalPrice - maxOf(0.0, overview?.balance ?: 0.0))

    val isNoWindowDays: Boolean get() = (overview?.windowDays ?: 0) == 0

    fun clearPendingPay() {
        payConfirm = null
    }

    fun clearPayConfirm() = clearPendingPay()

    val eligibleJobs: List<PropMallJob>
        get() = (overview?.jobs.orEmpty()).filter { it.status != "top" }

    fun priceHint(type: String): String {
        val p = overview?.prices ?: return ""
        val tiers = if (type == "super_top") p.superTopTiers else p.topTiers
        // When tiers exist, a fixed label replaces the per-day price.
        if (tiers.isNotEmpty()) return "按天数档位计价"
        val u = if (type == "super_top") p.superTop else p.top
        return "${formatDecimal(2, u)} 币/天"
    }

    fun formatJobStats(item: PropMallJob): String {
        val win = overview?.windowDays ?: 0
        var s = "近 $win 天被看到 ${item.views} 次"
        item.peerAvgViews?.let { s += "，同类平均 ${it} 次" }
        return s
    }

    // Total price of the tier matching the given number of days, or null when no tier matches.
    fun findTierTotalPrice(days: Int): Double? {
        val tiers = if (boostType == "super_top") {
            overview?.prices?.superTopTiers.orEmpty()
        } else {
            overview?.prices?.topTiers.orEmpty()
        }
        // Days must match exactly. With tiers for 7 and 15 days, 8 days gives null and the price
        // falls back to the unit price.
        return tiers.firstOrNull { it.days == days }?.totalPrice
    }
}
