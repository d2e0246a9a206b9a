/*
 * Turns a chosen dismiss reason into a dismissal of one talent card. For the HR data source it
 * launches dismissTalentCard with the card and returns early, leaving local state to that call.
 * Otherwise it may report a guest dismiss event, then hides the card by adding its id to the
 * dismissed set and clearing the dismiss target.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.State
import com.valdano.app.data.model.PublicTalentTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TalentDismissHandler(
    val dataSource: TalentDataSource,
    val card: TalentCardModel,
    val scopeState: TalentListScopeState,
    val uiState: TalentListUiState,
    val scope: CoroutineScope,
    val isLoading: State<Boolean>,
    val source: String,
    val tabId: Int?
) : (String) -> Unit {
    override fun invoke(reason: String) {
        if (dataSource == TalentDataSource.HR) {
            val snapshot = card
            scope.launch {
                dismissTalentCard(uiState, snapshot, reason, scopeState)
            }
            return
        }
        if (!isLoading.value) {
            val tracking: PublicTalentTracking? = card.publicTracking
            // The guest event goes out only when isLoading is false, the card has publicTracking
            // and isLoggedIn(isLoading) returns false.
            if (tracking != null && !isLoggedIn(isLoading)) {
                scope.launch {
                    reportGuestTalentEvent(source, "dismiss", card, tracking, null, tabId)
                }
            }
        }
        scopeState.dismissedIds = scopeState.dismissedIds + card.id
        uiState.dismissTarget = null
    }
}
