/*
 * Maps an integer kind to a single flag change on the shared TalentListUiState, so that one
 * callback class can serve many open and dismiss handlers. Each branch changes at most one
 * property, and invoke returns Unit.
 */
package com.valdano.app.ui.screens.talents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TalentListUiActions implements Function0 {
    /**
     * Several kinds do the same thing. Kinds 5 and 6 hide the filter sheet, 7 and 8 hide the
     * region picker, and 9 and 10 hide the category picker. Kinds 2 and 12 hide the pending job
     * draft dialog, and kind 3 and any kind above 12 clear the no-company gate.
     */
    public final int kind;
    public final TalentListUiState uiState;

    public TalentListUiActions(TalentListUiState uiState, int kind) {
        this.kind = kind;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.uiState.setShowRegionPickerUi(true);
                break;
            case 1:
                this.uiState.setShowFilterSheet(true);
                break;
            case 2:
                this.uiState.setShowPendingJobDraftDialog(false);
                break;
            case 3:
                this.uiState.setNoCompanyGate(false);
                break;
            case 4:
                // The dismiss target is kept while a dismiss is still submitting, so this action
                // does nothing during submission. Otherwise the target is cleared to null.
                if (!this.uiState.getDismissSubmitting()) {
                    this.uiState.setDismissTarget(null);
                }
                break;
            case 5:
                this.uiState.setShowFilterSheet(false);
                break;
            case 6:
                this.uiState.setShowFilterSheet(false);
                break;
            case 7:
                this.uiState.setShowRegionPickerUi(false);
                break;
            case 8:
                this.uiState.setShowRegionPickerUi(false);
                break;
            case 9:
                this.uiState.setShowCategoryPicker(false);
                break;
            case 10:
                this.uiState.setShowCategoryPicker(false);
                break;
            case 11:
                this.uiState.setToast(null);
                break;
            case 12:
                this.uiState.setShowPendingJobDraftDialog(false);
                break;
            default:
                this.uiState.setNoCompanyGate(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
