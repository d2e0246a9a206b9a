package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.MutableState;

import com.valdano.app.ui.screens.resume.SeekerRegisterTracker;

import L1.B_2;
import L1.E_2;
import l1.A_2;
import z1.a_2;

/**
 * Variant 0 (second constructor) opens the top-boost flow. Variant 1 (first constructor) continues
 * past a registration gate. first, second and third hold different types in each variant.
 */
public final class JobDetailOwnerAction implements a_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int number;

    public JobDetailOwnerAction(String source, int number, a_2 onContinue, MutableState dialogState) {
        this.variant = 1;
        this.first = source;
        this.number = number;
        this.second = onContinue;
        this.third = dialogState;
    }

    public JobDetailOwnerAction(JobDetailUiState jobDetailUiState, B_2 scope, JobDetailSessionState sessionState, int number) {
        this.variant = 0;
        this.first = jobDetailUiState;
        this.second = scope;
        this.third = sessionState;
        this.number = number;
    }

    @Override // z1.a_2
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                JobDetailUiState jobDetailUiState = (JobDetailUiState) this.first;
                int defaultIndex = JobDetailScreenKt.DEFAULT_INDEX;
                // The boost choice is set to "top" for "3" days before the job starts, so these
                // values are already in the state the job receives.
                jobDetailUiState.setBoostType("top");
                jobDetailUiState.setBoostDays("3");
                E_2.v((B_2) this.second, null, null, new JobDetailScreenKt$JobDetailScreen$openOwnerTop$1((JobDetailSessionState) this.third, this.number, jobDetailUiState, null), 3);
                break;
            default:
                ((MutableState) this.third).setValue(null);
                SeekerRegisterTracker.recordGate("gate", "continue", (String) this.first, Integer.valueOf(this.number));
                SeekerRegisterTracker.setContext(this.number, (String) this.first);
                ((a_2) this.second).invoke();
                break;
        }
        return A_2.a;
    }
}
