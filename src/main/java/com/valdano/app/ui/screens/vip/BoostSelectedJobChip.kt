/*
 * Composable lambda that shows the selected job's chip, built like the picker chip through
 * buildJobStatusBadge and PmChip. A null job skips the let block, so nothing is emitted.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.Composable
import com.valdano.app.data.model.PropMallJob
import app.paywall.PmChip
import app.paywall.PropMallService.Companion.buildJobStatusBadge

private class BoostSelectedJobChip(
    val job: PropMallJob?,
    val state: BoostOrderState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        job?.let { selected ->
            val badge = buildJobStatusBadge(selected, state.isNoWindowDays)
            PmChip(badge)
        }
    }
}
