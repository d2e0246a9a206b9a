package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.model.PilotPackage
import com.valdano.app.data.model.PropMallJob
import com.valdano.app.data.model.PropMallOverview
import com.valdano.app.data.model.PropMallReceipts
import com.valdano.app.data.model.PropMallRefreshQuota
import com.valdano.app.data.model.VipQuota

/**
 * What the prop mall page shows: the current tab (held by the caller, so it outlives this object),
 * the mall's overview and the mine tab's receipts, each with its load state, and the page's tip,
 * loading text and refresh-charge prompt. [PropMallActions] fills it.
 */
@Stable
class PropMallPageState(tabState: MutableState<PropMallTab>) {
    var tab: PropMallTab by tabState

    var overview: PropMallOverview? by mutableStateOf(null)
    var overviewLoad: PropMallLoad by mutableStateOf(PropMallLoad.LOADING)
    var overviewError: String by mutableStateOf("")
    /** Set when the page is left; a stale tab reloads when the page shows again. */
    var overviewStale: Boolean by mutableStateOf(false)

    var receipts: PropMallReceipts? by mutableStateOf(null)
    var mineLoad: PropMallLoad by mutableStateOf(PropMallLoad.LOADING)
    var mineError: String by mutableStateOf("")
    var mineStale: Boolean by mutableStateOf(false)

    var isPullRefreshing: Boolean by mutableStateOf(false)
    var pilotPackages: List<PilotPackage> by mutableStateOf(emptyList())
    var refreshQuota: PropMallRefreshQuota? by mutableStateOf(null)
    var vipQuota: VipQuota? by mutableStateOf(null)

    /** A paid refresh waiting for the recruiter's yes: the job and its price in e-coins. */
    var refreshPrompt: Pair<PropMallJob, Double>? by mutableStateOf(null)
    /** The refresh prompt's dialog, as PageStateAction hides it: hidden, the prompt is dropped. */
    var dialogVisible: Boolean
        get() = refreshPrompt != null
        set(value) {
            if (!value) refreshPrompt = null
        }
    /** The paid refresh waiting for a yes, under the name PageStateAction clears. */
    var pendingAction: Pair<PropMallJob, Double>?
        get() = refreshPrompt
        set(value) {
            refreshPrompt = value
        }
    var loadingTip: String? by mutableStateOf(null)
    var message: String? by mutableStateOf(null)

    var disabledHandled: Boolean = false
        private set

    fun markDisabledHandled() {
        disabledHandled = true
    }

    fun showTip(text: String) {
        message = text
    }

    fun hasMallContent(): Boolean = overview != null

    fun hasMineContent(): Boolean = receipts != null
}
