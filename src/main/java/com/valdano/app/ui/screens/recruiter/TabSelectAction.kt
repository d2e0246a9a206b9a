/*
 * Click handler for a records tab. It marks the tab selected, then starts loading its records in
 * the given scope if the state map has no entry for that tab.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabSelectAction(
    private val tab: BenefitRecordTab,
    private val tabStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>,
    private val scope: CoroutineScope,
    private val selectedTab: MutableState<BenefitRecordTab>
) : () -> Unit {
    override fun invoke() {
        // The tab is selected before any load starts, so the tab switches even when nothing is
        // fetched.
        selectedTab.value = tab
        // Records of a tab are loaded only the first time it is selected
        if (tabStates[tab] == null) {
            // The load runs in a launched coroutine, so invoke returns without waiting for it.
            scope.launch {
                loadTabRecords(tabStates, tab, resetPage = true)
            }
        }
    }
}
