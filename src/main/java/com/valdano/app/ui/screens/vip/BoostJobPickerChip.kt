/*
 * Composable lambda drawing one job's picker chip: buildJobStatusBadge combines the job with the
 * order state's isNoWindowDays flag, and PmChip renders that badge.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.Composable
import com.valdano.app.data.model.PropMallJob
import app.paywall.PmChip
import app.paywall.PropMallService.Companion.buildJobStatusBadge

private class BoostJobPickerChip(
    val item: PropMallJob,
    val state: BoostOrderState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val badge = buildJobStatusBadge(item, state.isNoWindowDays)
        PmChip(badge)
    }
}
