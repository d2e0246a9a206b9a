/*
 * Holds three confirm handlers from the job and sub-account management screens, sharing one field
 * set. The Job constructor takes mode 0 or 1: it clears the dialog, then launches a coroutine for
 * that job with its Paginator. The SubAccount constructor fixes mode 2: it launches a sub-account
 * coroutine without clearing the dialog and passes dialogState along instead. Either way the
 * launched coroutine gets the list, loading, message, refresh, error, count, selection and result
 * states to update.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.Job;
import com.valdano.app.data.paging.Paginator;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;

public final class JobManageActions implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    public final MutableState dialogState;
    /**
     * Holds a Job in modes 0 and 1 and a SubAccount in mode 2, and is cast to match in invoke.
     */
    public final Object target;
    public final MutableState listState;
    public final MutableState loadingState;
    /**
     * Holds a Paginator in modes 0 and 1 and a MutableState in mode 2.
     */
    public final Object extra;
    public final MutableState messageState;
    public final MutableState refreshState;
    public final MutableState errorState;
    public final MutableState countState;
    public final MutableState selectionState;
    public final MutableState resultState;

    /**
     * Callers must pass mode 0 or 1. Any other value reaches the default branch, which casts
     * target to SubAccount and would throw ClassCastException for a Job.
     */
    public JobManageActions(CoroutineScope scope, MutableState dialogState, Job job, MutableState listState,
            MutableState loadingState, Paginator paginator, MutableState messageState, MutableState refreshState,
            MutableState errorState, MutableState countState, MutableState selectionState, MutableState resultState,
            int mode) {
        this.mode = mode;
        this.scope = scope;
        this.dialogState = dialogState;
        this.target = job;
        this.listState = listState;
        this.loadingState = loadingState;
        this.extra = paginator;
        this.messageState = messageState;
        this.refreshState = refreshState;
        this.errorState = errorState;
        this.countState = countState;
        this.selectionState = selectionState;
        this.resultState = resultState;
    }

    /**
     * Mode is always 2 here, so invoke takes the default branch.
     */
    public JobManageActions(CoroutineScope scope, SubAccount account, MutableState dialogState, MutableState listState,
            MutableState loadingState, MutableState messageState, MutableState refreshState, MutableState errorState,
            MutableState countState, MutableState selectionState, MutableState resultState, MutableState extra) {
        this.mode = 2;
        this.scope = scope;
        this.target = account;
        this.dialogState = dialogState;
        this.listState = listState;
        this.loadingState = loadingState;
        this.messageState = messageState;
        this.refreshState = refreshState;
        this.errorState = errorState;
        this.countState = countState;
        this.selectionState = selectionState;
        this.resultState = resultState;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Cleared before the launch, so the dialog closes right away whatever the
                // coroutine does later.
                this.dialogState.setValue(null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobManageScreenKt$JobManageScreen$23$2$1$1$1((Job)this.target, this.listState, this.loadingState, (Paginator)this.extra, this.messageState, this.refreshState, this.errorState, this.countState, this.selectionState, this.resultState, null));
                return Unit.INSTANCE;
            }
            case 1: {
                this.dialogState.setValue(null);
                // Same steps as mode 0, but it launches the $24 coroutine body instead of $23.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobManageScreenKt$JobManageScreen$24$2$1$1$1((Job)this.target, this.listState, this.loadingState, (Paginator)this.extra, this.messageState, this.refreshState, this.errorState, this.countState, this.selectionState, this.resultState, null));
                return Unit.INSTANCE;
            }
            default:
                // This branch leaves dialogState alone and hands it to the coroutine, along with
                // the extra state.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubAccountsScreenKt$SubAccountsScreen$5$1$3$1$4$1$2$1$1$1((SubAccount)this.target, this.dialogState, this.listState, this.loadingState, this.messageState, this.refreshState, this.errorState, this.countState, this.selectionState, this.resultState, (MutableState)this.extra, null));
                return Unit.INSTANCE;
        }
    }
}
