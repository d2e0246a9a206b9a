/*
 * Compose content lambda that draws the job phone privacy UI for a JobEditSessionState, as a card
 * when kind is 0 and as a section for any other kind. Both receive the same session state, enabled
 * flag, onChange callback and captured changedFlags.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

public final class JobEditFieldsLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final JobEditSessionState sessionState;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function1 onChange;
    public final int changedFlags;

    public JobEditFieldsLambda(JobEditSessionState sessionState, boolean enabled, kotlin.jvm.functions.Function1 onChange, int changedFlags, int kind) {
        this.kind = kind;
        this.sessionState = sessionState;
        this.enabled = enabled;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    /**
     * Unlike JobEditContentLambda, no default mask is captured; only changedFlags is forwarded,
     * and the changed parameter is ignored.
     */
    private Object invoke(Composer composer, int changed) {
        switch (this.kind) {
            case 0: {
                JobEditScreenKt.renderJobPhonePrivacyCard(this.sessionState, this.enabled, this.onChange, composer, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                JobEditScreenKt.renderJobPhonePrivacySection(this.sessionState, this.enabled, this.onChange, composer, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Integer) changed).intValue());
    }
}
