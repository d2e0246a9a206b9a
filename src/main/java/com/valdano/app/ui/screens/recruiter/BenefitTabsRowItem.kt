package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun BenefitTabsRowItem(
    isSubAccount: Boolean,
    scope: CoroutineScope,
    selectedTab: MutableState<BenefitRecordTab>,
    tabStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>,
) {
    // The company's tabs in declaration order (a sub-account gets only its account ledger). All
    // items share the same selectedTab and tabStates, so only one tab shows as selected.
    val tabs = BenefitRecordTab.entries
    LazyRow(
        contentPadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = benefitTabsRowContent(isSubAccount) { tab -> BenefitTabItem(tabs, scope, selectedTab, tabStates)(this, tab.ordinal) },
    )
}
