/*
 * Removes the candidate's region from BrowseRegionStore, then sets the candidate state to null.
 * Both kinds run the same two steps in the same order.
 */
package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.store.BrowseRegionCandidate;
import com.valdano.app.data.store.BrowseRegionStore;

public final class BrowseRegionRemoveAction implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final BrowseRegionCandidate candidate;
    public final MutableState candidateState;

    /**
     * kind does not change the behavior, so any value performs the same removal.
     */
    public BrowseRegionRemoveAction(BrowseRegionCandidate candidate, MutableState candidateState, int kind) {
        this.kind = kind;
        this.candidate = candidate;
        this.candidateState = candidateState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState candidateState = this.candidateState;
        BrowseRegionCandidate candidate = this.candidate;
        switch (this.kind) {
            case 0: {
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                // The store is updated before the state holding the candidate is cleared. The
                // candidate field itself keeps its reference afterwards.
                BrowseRegionStore.removeRegion(candidate.getRegionId());
                candidateState.setValue(null);
                return unit;
            }
            default: {
                BrowseRegionStore.removeRegion(candidate.getRegionId());
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                candidateState.setValue(null);
                return unit;
            }
        }
    }
}
