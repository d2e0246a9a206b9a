/*
 * Reloads the tab selected when invoked rather than when constructed, passing accountChanged =
 * false to loadTabRecords, from a coroutine.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class ReloadSelectedTabNoFlag(
    private val selectedTab: MutableState<BenefitRecordTab>,
    private val tabStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>,
) {
    suspend operator fun invoke() {
        loadTabRecords(tabStates, selectedTab.value, accountChanged = false)
    }
}
