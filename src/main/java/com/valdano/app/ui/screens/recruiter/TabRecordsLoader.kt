/*
 * Wraps loadTabRecords as a suspend function object for one fixed tab, always passing resetPage =
 * true and the shared tab-state map.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class TabRecordsLoader(
    private val tab: BenefitRecordTab,
    private val tabStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>
) : suspend () -> Unit {
    override suspend fun invoke() = loadTabRecords(tabStates, tab, resetPage = true)
}
