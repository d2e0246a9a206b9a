/*
 * Renders the footer row of a benefit-records lazy list from a Ready records state, showing
 * loading, failure, load-more or end-of-list text. Tapping it launches a coroutine that asks
 * RecruiterApi for the next page of the selected tab. The coroutine then writes the result back
 * into the shared per-tab state map.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

internal class BenefitsConsumptionItemContent(
    private val recordsState: BenefitRecordsState,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val selectedTab: MutableState<BenefitRecordTab>,
    private val tabStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
    val ready = recordsState as BenefitRecordsState.Ready
    // More pages remain while fewer records are held than the server total; for example 20 of 45
    // gives true, and 45 of 45 gives false.
    val canLoadMore = ready.records.size < ready.total
    Text(
        text = when {
            // The branch order sets priority: an in-flight load hides any error, and an error
            // shows the retry text even when more pages exist.
            ready.loadingMore -> "加载中…"
            ready.error != null -> "加载失败，点击重试"
            canLoadMore -> "加载更多"
            else -> "已显示全部记录"
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clickable(
                enabled = canLoadMore && !ready.loadingMore,
                onClick = {
                    scope.launch {
                        // The selected tab is read when the coroutine runs, and the returned state
                        // replaces that tab's entry in the snapshot map, which recomposes the
                        // list.
                        tabStates[selectedTab.value] =
                            RecruiterApi.loadMoreBenefitRecords(selectedTab.value, tabStates[selectedTab.value])
                    }
                },
            )
            .padding(vertical = 16.dp),
        color = if (canLoadMore) textSecondaryColor() else textTertiaryColor(),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
    )
}
}
