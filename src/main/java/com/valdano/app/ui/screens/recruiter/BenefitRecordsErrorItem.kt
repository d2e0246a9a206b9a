/*
 * Renders a failed benefit-records load as an ErrorPanel. The panel shows the failure message, an
 * outlined error icon, a fixed title and action text, and a retry callback built from the shared
 * coroutine scope, the selected tab and the per-tab state map.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope

internal class BenefitRecordsErrorItem(
    private val recordsState: BenefitRecordsState,
    private val scope: CoroutineScope,
    private val selectedTab: MutableState<BenefitRecordTab>,
    private val tabStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>,
) {
    @Composable
    operator fun invoke(thisItem: LazyItemScope) {
        // recordsState must be a BenefitRecordsState.Failed here, because any other state makes
        // this cast throw ClassCastException.
        ErrorPanel(message = (recordsState as BenefitRecordsState.Failed).message, icon = Icons.Outlined.ErrorOutline, title = "\u8bb0\u5f55\u52a0\u8f7d\u5931\u8d25", actionText = "\u91cd\u65b0\u52a0\u8f7d", onRetry = CallPhoneLambda(scope, selectedTab, tabStates, 0))
    }
}
