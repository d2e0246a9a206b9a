/*
 * Holds the two actions of the job-detail owner flow behind one Function0, with the variant fixed
 * by which constructor is used. One branch preselects a three-day top boost and launches the boost
 * request for the captured job number. The other dismisses a gate dialog, records the continue
 * event and runs the next step.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.MutableState;

import com.valdano.app.ui.screens.resume.SeekerRegisterTracker;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JobDetailOwnerAction implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int number;

    /**
     * Fixes variant 1: first is the source string, second the continuation, third the dialog
     * state.
     */
    public JobDetailOwnerAction(String source, int number, Function0 onContinue, MutableState dialogState) {
        this.variant = 1;
        this.first = source;
        this.number = number;
        this.second = onContinue;
        this.third = dialogState;
    }

    public JobDetailOwnerAction(JobDetailUiState jobDetailUiState, CoroutineScope scope, JobDetailSessionState sessionState, int number) {
        this.variant = 0;
        this.first = jobDetailUiState;
        this.second = scope;
        this.third = sessionState;
        this.number = number;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                JobDetailUiState jobDetailUiState = (JobDetailUiState) this.first;
                int defaultIndex = JobDetailScreenKt.DEFAULT_INDEX;
                // Boost type and days are set before the coroutine launches, so it starts with
                // "top" and "3" already in the UI state.
                jobDetailUiState.setBoostType("top");
                jobDetailUiState.setBoostDays("3");
                kotlinx.coroutines.BuildersKt.launch((CoroutineScope) this.second, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobDetailScreenKt$JobDetailScreen$openOwnerTop$1((JobDetailSessionState) this.third, this.number, jobDetailUiState, null));
                break;
            default:
                ((MutableState) this.third).setValue(null);
                SeekerRegisterTracker.INSTANCE.record("gate", "continue", (String) this.first, Integer.valueOf(this.number));
                SeekerRegisterTracker.INSTANCE.setContext(Integer.valueOf(this.number), (String) this.first);
                ((Function0) this.second).invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
