/*
 * Races a payment-sheet watcher against an app-lifecycle watcher and returns the result of
 * whichever finishes first. The sheet watcher yields true only when the sheet hides after a
 * pilot-pay snapshot. It yields false on a success or error result. The lifecycle watcher yields
 * true once the app leaves RESUMED and later returns to it.
 */
package app.paywall

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select

/**
 * 同时等待支付页状态与 App 回前台，以先得出结果的一方为准。
 */
internal class PilotPayWaiter(
    private val sheetState: StateFlow<StatefulSheetState>,
    private val appLifecycle: Lifecycle,
) {
    suspend fun awaitUntilReady(): Boolean = coroutineScope {
        // 快照出现后又隐藏才算支付已提交
        val sheetTask = async {
            // Kept across emissions so a Hidden seen before any snapshot, such as the starting
            // state, does not end the wait.
            var awaitingTransient = false
            val settled = sheetState.first { st ->
                when (st) {
                    is StatefulSheetState.PilotPaySnapshot -> {
                        awaitingTransient = true
                        false
                    }
                    is StatefulSheetState.Hidden -> awaitingTransient
                    is StatefulSheetState.SuccessResult -> true
                    is StatefulSheetState.ErrorResult -> true
                    else -> false
                }
            }
            settled is StatefulSheetState.Hidden
        }
        // 先退到后台、再回到前台才算返回
        val foregroundTask = async {
            // An initial RESUMED is skipped; RESUMED → STARTED → RESUMED completes on the second
            // RESUMED.
            var sawBg = false
            appLifecycle.currentStateFlow.first { s ->
                if (!s.isAtLeast(Lifecycle.State.RESUMED)) {
                    sawBg = true
                    false
                } else {
                    sawBg
                }
            }
            true
        }
        val result = select<Boolean> {
            sheetTask.onAwait { it }
            foregroundTask.onAwait { it }
        }
        // The slower watcher is cancelled here, because coroutineScope would otherwise keep
        // waiting for it before returning.
        sheetTask.cancel()
        foregroundTask.cancel()
        result
    }
}
