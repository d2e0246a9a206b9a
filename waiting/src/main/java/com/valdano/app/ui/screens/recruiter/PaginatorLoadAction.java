package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.paging.Paginator;

/**
 * Passes a load task for one of three list screens to L1.E_2.v in the captured scope. Only kind 0
 * also hands the scope to the task. Kinds 1 and 2 pass just the paginator and the loading state.
 */
public final class PaginatorLoadAction implements z1.a_2 {
    public final int kind;
    public final L1.B_2 scope;
    public final Paginator paginator;
    public final MutableState loadingState;

    public PaginatorLoadAction(L1.B_2 scope, Paginator paginator, MutableState loadingState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.paginator = paginator;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                L1.E_2.v(this.scope, null, null, new ApplicationsReceivedScreenKt$ApplicationsReceivedScreen$11$8$1$1(this.paginator, this.scope, this.loadingState, null), 3);
                return l1.A_2.a;
            }
            case 1: {
                L1.E_2.v(this.scope, null, null, new DirectCallRecordsScreenKt$DirectCallRecordsScreen$7$4$3$1$2$1$1$1(this.paginator, this.loadingState, null), 3);
                return l1.A_2.a;
            }
            default: {
                L1.E_2.v(this.scope, null, null, new ResumeViewHistoryScreenKt$ResumeViewHistoryScreen$5$2$3$1$3$1$1$1(this.paginator, this.loadingState, null), 3);
                return l1.A_2.a;
            }
        }
    }
}
