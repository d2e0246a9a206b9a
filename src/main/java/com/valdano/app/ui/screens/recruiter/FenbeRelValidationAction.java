/*
 * Checks a request to pin the selected job for a number of days, then starts the work in the
 * background. The day count is checked first: any value below 1 puts a prompt into errorMessage
 * and stops. A null selected job stops with no message. Otherwise it sets submitting to true and
 * launches a coroutine that gets the view model, paywall, paginator and every dialog, list and
 * payment state it may update.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.Job;
import com.valdano.app.data.paging.Paginator;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import app.fenberel.TopStartViewModel;
import app.paywall.PilotPaywall;

public final class FenbeRelValidationAction implements Function0 {
    /**
     * Requested pinning length; only values of 1 or more pass the check in invoke.
     */
    public final int days;
    public final MutableState errorMessage;
    public final MutableState selectedJob;
    public final CoroutineScope scope;
    public final MutableState submitting;
    public final TopStartViewModel viewModel;
    public final PilotPaywall paywall;
    public final MutableState dialogState;
    public final MutableState resultState;
    public final MutableState balanceState;
    public final Paginator paginator;
    public final MutableState jobsState;
    public final MutableState refreshState;
    public final MutableState loadErrorState;
    public final MutableState inputState;
    public final MutableState costState;
    public final MutableState paymentState;

    public FenbeRelValidationAction(int days, MutableState errorMessage, MutableState selectedJob, CoroutineScope scope,
            MutableState submitting, TopStartViewModel viewModel, PilotPaywall paywall, MutableState dialogState,
            MutableState resultState, MutableState balanceState, Paginator paginator, MutableState jobsState,
            MutableState refreshState, MutableState loadErrorState, MutableState inputState, MutableState costState,
            MutableState paymentState) {
        this.days = days;
        this.errorMessage = errorMessage;
        this.selectedJob = selectedJob;
        this.scope = scope;
        this.submitting = submitting;
        this.viewModel = viewModel;
        this.paywall = paywall;
        this.dialogState = dialogState;
        this.resultState = resultState;
        this.balanceState = balanceState;
        this.paginator = paginator;
        this.jobsState = jobsState;
        this.refreshState = refreshState;
        this.loadErrorState = loadErrorState;
        this.inputState = inputState;
        this.costState = costState;
        this.paymentState = paymentState;
    }

    @Override
    public final Object invoke() {
        // Example: days = 0 stores the prompt asking for a valid pin day count and returns.
        // submitting and selectedJob are never touched.
        if (this.days < 1) {
            this.errorMessage.setValue("请输入有效的置顶天数");
            return Unit.INSTANCE;
        }
        MutableState mutableState = this.selectedJob;
        Job job = (Job)mutableState.getValue();
        // With no job selected, the call does nothing and shows no error.
        if (job == null) {
            return Unit.INSTANCE;
        }
        // Set before the launch, so submitting already reads true by the time the coroutine
        // starts. The coroutine is passed submitting and owns any later change to it.
        this.submitting.setValue(Boolean.TRUE);
        // The coroutine gets both the Job value read above and the selectedJob state itself, so it
        // can both use and change the selection.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobManageScreenKt$JobManageScreen$27$1$5$3$1$1$1(this.viewModel, job, this.days, this.paywall, this.dialogState, this.resultState, this.balanceState, mutableState, this.errorMessage, this.paginator, this.jobsState, this.refreshState, this.loadErrorState, this.inputState, this.costState, this.paymentState, this.submitting, null));
        return Unit.INSTANCE;
    }
}
