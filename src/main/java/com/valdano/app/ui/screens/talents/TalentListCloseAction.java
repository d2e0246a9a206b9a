/*
 * Closes either the filter sheet (kind 0) or the sort sheet (any other kind) on a shared list
 * state, then runs the next callback.
 */
package com.valdano.app.ui.screens.talents;

public final class TalentListCloseAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final TalentListUiState state;
    public final kotlin.jvm.functions.Function0 next;

    public TalentListCloseAction(TalentListUiState state, kotlin.jvm.functions.Function0 next, int kind) {
        this.kind = kind;
        this.state = state;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The sheet flag is cleared before next runs, so next already sees the sheet
                // closed in the state.
                this.state.setFilterSheetOpen(false);
                this.next.invoke();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.state.setSortSheetOpen(false);
                this.next.invoke();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
