package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Leaving the page (a boost order, a job page) marks both tabs stale; when the page shows again the
 * current tab reloads, so a top or refresh bought elsewhere is seen.
 */
class PropMallLifecycleObserver(
    private val pageState: PropMallPageState,
    private val actions: PropMallActions,
    @Suppress("unused") private val tabState: State<*>,
    @Suppress("unused") private val kind: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                pageState.overviewStale = true
                pageState.mineStale = true
            }
            Lifecycle.Event.ON_RESUME -> {
                val stale = if (pageState.tab == PropMallTab.MALL) pageState.overviewStale else pageState.mineStale
                if (stale) actions.loadCurrentTab()
            }
            else -> Unit
        }
    }
}
