/*
 * A no-argument action that takes the pending publish-charge request out of the job edit UI state.
 * If there was one, it launches a coroutine in the captured scope to carry it on with the
 * edit-mode flag, job id, session, both callbacks and the Context. It returns Unit in every case.
 */
package com.valdano.app.ui.screens.recruiter;

import android.content.Context;

import com.valdano.app.data.model.JobCreateRequest;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class JobSubmitAction implements Function0 {
    public final JobEditUiState uiState;
    public final CoroutineScope coroutineScope;
    public final boolean isEditMode;
    public final Integer jobId;
    public final JobEditSessionState session;
    public final Function0 onSaved;
    public final Function0 onCancel;
    public final Context context;

    public JobSubmitAction(JobEditUiState uiState, CoroutineScope coroutineScope, boolean isEditMode, Integer jobId, JobEditSessionState session, Function0 onSaved, Function0 onCancel, Context context) {
        this.uiState = uiState;
        this.coroutineScope = coroutineScope;
        this.isEditMode = isEditMode;
        this.jobId = jobId;
        this.session = session;
        this.onSaved = onSaved;
        this.onCancel = onCancel;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        JobEditUiState jobEditUiState = this.uiState;
        JobCreateRequest pendingPublishChargeRequest = jobEditUiState.getPendingPublishChargeRequest();
        // The message and pending request are cleared before launching, so a second invoke finds
        // null and starts nothing; the coroutine keeps the request read just above.
        jobEditUiState.setPublishChargeMessage(null);
        jobEditUiState.setPendingPublishChargeRequest(null);
        // With no pending request, the call only clears the state and launches nothing.
        if (pendingPublishChargeRequest != null) {
            kotlinx.coroutines.BuildersKt.launch(this.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobEditScreenKt$JobEditScreen$13$2$1$1$1(pendingPublishChargeRequest, jobEditUiState, this.isEditMode, this.jobId, this.session, this.onSaved, this.onCancel, this.context, null));
        }
        return Unit.INSTANCE;
    }
}
