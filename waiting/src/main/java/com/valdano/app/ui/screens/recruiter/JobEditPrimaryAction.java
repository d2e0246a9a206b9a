package com.valdano.app.ui.screens.recruiter;

import android.content.Context;

import com.valdano.app.data.model.UserRole;

/**
 * Primary-button handler of the job edit screen. It holds every value the save or advance task
 * needs, so the whole task can be passed to L1.E_2.v in one call.
 */
public final class JobEditPrimaryAction implements z1.a_2 {
    public final L1.B_2 scope;
    public final boolean isNewJob;
    public final boolean isDraft;
    public final z1.a_2 onSaved;
    public final UserRole role;
    public final z1.c_2 onNavigate;
    public final Context context;
    public final z1.a_2 onDismiss;
    public final JobEditSessionState sessionState;
    public final Integer jobId;
    public final JobEditUiState uiState;
    public final z1.a_2 onError;

    public JobEditPrimaryAction(JobEditUiState uiState, L1.B_2 scope, boolean isNewJob, boolean isDraft, z1.a_2 onSaved, UserRole role, z1.c_2 onNavigate, Context context, z1.a_2 onDismiss, JobEditSessionState sessionState, Integer jobId, z1.a_2 onSuccess, z1.a_2 onError) {
        this.uiState = uiState;
        this.scope = scope;
        this.isNewJob = isNewJob;
        this.isDraft = isDraft;
        this.onSaved = onSaved;
        this.role = role;
        this.onNavigate = onNavigate;
        this.context = context;
        this.onDismiss = onDismiss;
        this.sessionState = sessionState;
        this.jobId = jobId;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public final z1.a_2 onSuccess;

    @Override
    public final Object invoke() {
        final JobEditUiState uiState = this.uiState;
        // On the first step the action runs only once until the advancing flag is cleared
        if (uiState.getPageStep() != 0 || !uiState.isAdvancing()) {
            // The flag is set before the task is passed on. A second tap on step 0 before the flag
            // is cleared then fails the check above. On later steps no guard applies, and each tap
            // starts another task.
            if (uiState.getPageStep() == 0) {
                uiState.setAdvancing(true);
            }
            L1.E_2.v(this.scope, null, null, new JobEditScreenKt$JobEditScreen$33$5$onPrimaryAction$1$1$1(uiState, this.isNewJob, this.isDraft, this.onSaved, this.role, this.onNavigate, this.context, this.onDismiss, this.sessionState, this.jobId, this.onSuccess, this.onError, null), 3);
        }
        return l1.A_2.a;
    }
}
