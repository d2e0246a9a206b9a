/*
 * Compose content lambda for the job work area picker: kind 0 calls jobWorkAreaPickerComposable
 * and any other kind jobWorkAreaPickerRetry, each passed the shared JobEditUiState and the
 * captured changedFlags rather than the changed argument.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

public final class JobEditSectionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final JobEditUiState uiState;
    public final int changedFlags;

    public JobEditSectionLambda(JobEditUiState editUiState, int changedFlags, int kind) {
        this.kind = kind;
        this.uiState = editUiState;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        switch (this.kind) {
            case 0: {
                JobEditScreenKt.jobWorkAreaPickerComposable(this.uiState, composer2, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                JobEditScreenKt.jobWorkAreaPickerRetry(this.uiState, composer2, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
