/*
 * Handles a tap on a job's boost-to-top control. It picks one of two paths. Pilot users who are
 * not sub-accounts get a direct route to the boost order page. Everyone else goes through
 * onBoostTopClick, which receives the shared Compose states for prices, tiers, the pending job and
 * dialog visibility. Because these are MutableState holders, any write made along the way is seen
 * by the composables that read them.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.fenberel.TopStartViewModel
import app.paywall.PilotPaywall
import com.valdano.app.data.model.Job
import kotlinx.coroutines.CoroutineScope

class BoostTopClickAction(
    private val pilotPaywall: PilotPaywall,
    private val job: Job,
    private val onNavigate: ((String) -> Unit)?,
    private val toast: MutableState<String?>,
    private val scope: CoroutineScope,
    private val topReservationEnabled: MutableState<Boolean>,
    private val pendingBoostJob: MutableState<Job?>,
    private val boostType: MutableState<String>,
    private val boostDays: MutableState<String>,
    private val topStart: TopStartViewModel,
    private val topUnitPrice: MutableIntState,
    private val superTopUnitPrice: MutableIntState,
    private val topPriceTiers: MutableState<Map<Int, Int>>,
    private val superTopPriceTiers: MutableState<Map<Int, Int>>,
    private val showBoostDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A new ToastSetter is built on each tap. Toasts here only write into the shared toast
        // state.
        run { val toastSetter = ToastSetter(toast = toast)
            // Pilot users that are not sub-accounts go straight to the boost order page
            if (pilotPaywall.isPilotEnabled() && pilotPaywall.userStore?.userInfo?.value?.isSubAccount != true) {
                // Only an explicit true blocks the order. A null isTop is treated as not pinned.
                if (job.isTop == true) {
                    toastSetter("该职位已置顶")
                } else {
                    // The order always starts with 3 days and type "top", whatever the boostType
                    // and boostDays states hold.
                    onNavigate?.invoke("boost_order?jobId=${job.id}&days=3&boostType=top")
                }
            } else onBoostTopClick(
                job,
                scope,
                topReservationEnabled,
                toast,
                pendingBoostJob,
                boostType,
                boostDays,
                topStart,
                topUnitPrice,
                superTopUnitPrice,
                topPriceTiers,
                superTopPriceTiers,
                showBoostDialog
            ) }
    }
}
