/*
 * Launches a paginator load for the received applications, direct call records or resume view
 * history screen, chosen by kind, and returns at once. Each call starts a new coroutine in the
 * captured scope with the scope's own context and default start. The launched task receives the
 * shared paginator and loadingState.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.paging.Paginator;

/**
 * Passes a load task for one of three list screens to launch in the captured scope. Only kind 0
 * also hands the scope to the task. Kinds 1 and 2 pass just the paginator and the loading state.
 */
public final class PaginatorLoadAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final Paginator paginator;
    public final MutableState loadingState;

    public PaginatorLoadAction(kotlinx.coroutines.CoroutineScope scope, Paginator paginator, MutableState loadingState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.paginator = paginator;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        // invoke itself neither reads nor writes loadingState or the paginator; it only hands both
        // on.
        switch (this.kind) {
            case 0: {
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ApplicationsReceivedScreenKt$ApplicationsReceivedScreen$11$8$1$1(this.paginator, this.scope, this.loadingState, null));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DirectCallRecordsScreenKt$DirectCallRecordsScreen$7$4$3$1$2$1$1$1(this.paginator, this.loadingState, null));
                return kotlin.Unit.INSTANCE;
            }
            // Any kind other than 0 and 1 falls here and loads resume view history.
            default: {
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResumeViewHistoryScreenKt$ResumeViewHistoryScreen$5$2$3$1$3$1$1$1(this.paginator, this.loadingState, null));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
