/*
 * Reloads the records of the tab that is selected at call time, passing accountChanged = true, and
 * must be called from a coroutine.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class ReloadSelectedTab(
    private val selectedTab: MutableState<BenefitRecordTab>,
    private val tabStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>,
) {
    suspend operator fun invoke() {
        loadTabRecords(tabStates, selectedTab.value, accountChanged = true)
    }
}
