/*
 * Hides one of four prompts on ChatDetailUiState and then runs the onContinue callback, with
 * variant choosing the prompt.
 */
package com.valdano.app.ui.screens.messages;

import com.valdano.app.ui.screens.resume.SeekerRegisterTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatDetailDismissAction implements Function0<Unit> {
    public final int variant;
    public final ChatDetailUiState uiState;
    public final Function0 onContinue;

    /** The contact prompt's action (variant 2), as the company button passes it. */
    public ChatDetailDismissAction(ChatDetailUiState uiState, Function0 onContinue) {
        this(uiState, onContinue, 2);
    }

    /**
     * variant 0 closes the reply prompt, 1 the register prompt, 2 the contact prompt, and any
     * other value the resume prompt.
     */
    public ChatDetailDismissAction(ChatDetailUiState uiState, Function0 onContinue, int variant) {
        this.variant = variant;
        this.uiState = uiState;
        this.onContinue = onContinue;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // Each branch clears its flag before calling onContinue, so the prompt is already
                // hidden when the callback runs, even if the callback throws.
                this.uiState.setShowReplyPrompt(false);
                this.onContinue.invoke();
                return Unit.INSTANCE;
            case 1:
                this.uiState.setShowRegisterPrompt(false);
                // Only the register branch records a gate event, tagged "continue" and
                // "chat_reply", and it does so before continuing.
                SeekerRegisterTracker.recordGate(SeekerRegisterTracker.INSTANCE, "continue", "chat_reply");
                this.onContinue.invoke();
                return Unit.INSTANCE;
            case 2:
                this.uiState.setShowContactPrompt(false);
                this.onContinue.invoke();
                return Unit.INSTANCE;
            default:
                this.uiState.setShowResumePrompt(false);
                this.onContinue.invoke();
                return Unit.INSTANCE;
        }
    }
}
