/*
 * Fills a lazy list with an overview item and a tabs item, then with items that depend on the
 * records state of the selected tab. A tab with no entry in the map counts as Loading. Ready
 * records become one item each, followed by a load-more item, or a single empty item if there are
 * none. Failed and Loading each show one item.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope

internal class UserAgreementRowAction(
    private val recordStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>,
    private val coroutineScope: CoroutineScope,
    private val overviewState: MutableState<BenefitOverviewState>,
    private val expandedState: MutableState<Boolean>,
    private val sortState: MutableState<BenefitRecordSort>,
    private val showHeader: Boolean,
    private val tabState: MutableState<BenefitRecordTab>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Overview and tabs come first with fixed keys, whatever the records state.
        scope.item(key = "overview") { overviewHeader(coroutineScope, overviewState, expandedState, sortState) }
        scope.item(key = "tabs") { benefitTabs(showHeader, coroutineScope, tabState, recordStates) }
        // A tab missing from recordStates shows the loading placeholder.
        when (val state = recordStates[tabState.value] ?: BenefitRecordsState.Loading) {
            BenefitRecordsState.Loading   -> scope.item(key = "loading") { benefitsLoadingPlaceholder() }
            is BenefitRecordsState.Failed -> scope.item(key = "failed") { benefitsFailed(state, coroutineScope, tabState, recordStates) }
            is BenefitRecordsState.Ready  -> if (state.records.isEmpty()) {
                scope.item(key = "empty") { benefitsEmpty(showHeader) }
            } else {
                scope.items(state.records, key = ActionLambda(1, tabState)) { record ->
                    record.benefitRecordItem()
                }
                // The load-more key includes the tab name, so each tab gets its own key.
                scope.item(key = "load-more-${tabState.value.name}") { benefitsLoadMore(state, coroutineScope, tabState, recordStates) }
            }
        }
    }
}
