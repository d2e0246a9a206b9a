/*
 * Starts the save or advance coroutine of the job edit screen in the captured scope, and blocks
 * repeat taps on the first page step. invoke reads pageStep and isAdvancing from the shared
 * JobEditUiState, sets the advancing flag on step 0, then launches the task with all captured
 * values and returns without waiting for it.
 */
package com.valdano.app.ui.screens.recruiter;

import android.content.Context;

import com.valdano.app.data.model.UserRole;

/**
 * Primary-button handler of the job edit screen. It holds every value the save or advance task
 * needs, so the whole task can be passed to launch in one call.
 */
public final class JobEditPrimaryAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final boolean isNewJob;
    public final boolean isDraft;
    public final kotlin.jvm.functions.Function0 onSaved;
    public final UserRole role;
    public final kotlin.jvm.functions.Function1 onNavigate;
    public final Context context;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final JobEditSessionState sessionState;
    public final Integer jobId;
    public final JobEditUiState uiState;
    public final kotlin.jvm.functions.Function0 onError;

    public JobEditPrimaryAction(JobEditUiState uiState, kotlinx.coroutines.CoroutineScope scope, boolean isNewJob, boolean isDraft, kotlin.jvm.functions.Function0 onSaved, UserRole role, kotlin.jvm.functions.Function1 onNavigate, Context context, kotlin.jvm.functions.Function0 onDismiss, JobEditSessionState sessionState, Integer jobId, kotlin.jvm.functions.Function0 onSuccess, kotlin.jvm.functions.Function0 onError) {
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

    public final kotlin.jvm.functions.Function0 onSuccess;

    @Override
    public final Object invoke() {
        final JobEditUiState uiState = this.uiState;
        // On the first step the action runs only once until the advancing flag is cleared
        if (uiState.getPageStep() != 0 || !uiState.isAdvancing()) {
            if (uiState.getPageStep() == 0) {
                uiState.setAdvancing(true);
            }
            // The empty context keeps the scope's own context, and the launched job is a child of
            // the scope, so cancelling the scope cancels the task. The trailing null is the
            // continuation slot of the suspend lambda.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobEditScreenKt$JobEditScreen$33$5$onPrimaryAction$1$1$1(uiState, this.isNewJob, this.isDraft, this.onSaved, this.role, this.onNavigate, this.context, this.onDismiss, this.sessionState, this.jobId, this.onSuccess, this.onError, null));
        }
        return kotlin.Unit.INSTANCE;
    }
}
