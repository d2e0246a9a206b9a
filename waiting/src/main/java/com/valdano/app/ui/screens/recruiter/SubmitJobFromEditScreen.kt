package com.valdano.app.ui.screens.recruiter

import android.content.Context
import com.valdano.app.data.model.JobCreateRequest

/**
 * Passes every argument through to submitJob unchanged, with the trailing flag fixed to true.
 */
private suspend fun submitJobFromEditScreen(
    form: JobEditUiState,
    isEdit: Boolean,
    jobId: Int?,
    session: JobEditSessionState,
    onSaved: () -> Unit,
    onBack: () -> Unit,
    context: Context,
    request: JobCreateRequest
) {
    submitJob(
        form,
        isEdit,
        jobId,
        session,
        onSaved,
        onBack,
        context,
        request,
        true
    )
}
