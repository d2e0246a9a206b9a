/*
 * Clears one piece of chat UI state, chosen by the mode given at construction, by setting a flag
 * to false or a field to null, then returns Unit. One class can therefore serve many dismiss or
 * cancel callbacks. Only the branches for modes 3 and 13 do anything beyond the state change.
 */
package com.valdano.app.ui.screens.messages;

import com.valdano.app.ui.screens.resume.SeekerRegisterTracker;

public final class ChatDetailStateResetAction implements kotlin.jvm.functions.Function0 {
    // Selects which piece of UI state is cleared
    public final int mode;
    public final ChatDetailUiState uiState;

    public ChatDetailStateResetAction(ChatDetailUiState uiState, int mode) {
        this.mode = mode;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        // Modes 1 to 6 and 11 to 16 behave the same pair for pair, and mode 7 matches the default.
        // For example, mode 12 and mode 2 both call setReplyingInterview(false).
        switch (mode) {
            case 0:
                uiState.setReplyDialogVisible(false);
                return kotlin.Unit.INSTANCE;
            case 1:
                uiState.setReplyingContactExchange(false);
                return kotlin.Unit.INSTANCE;
            case 2:
                uiState.setReplyingInterview(false);
                return kotlin.Unit.INSTANCE;
            // After clearing the resume-request reply flag, this also records a gate event with
            // "cancel" and "chat_reply" on the SeekerRegisterTracker singleton.
            case 3:
                uiState.setReplyingResumeRequest(false);
                SeekerRegisterTracker.recordGate(SeekerRegisterTracker.INSTANCE, "cancel", "chat_reply");
                return kotlin.Unit.INSTANCE;
            case 4:
                uiState.setUnfitSubmitting(false);
                return kotlin.Unit.INSTANCE;
            case 5:
                uiState.setReportConfirm(null);
                return kotlin.Unit.INSTANCE;
            case 6:
                uiState.setLoadingPages(false);
                return kotlin.Unit.INSTANCE;
            case 7:
                uiState.setContactExchangeVisible(false);
                return kotlin.Unit.INSTANCE;
            case 8:
                uiState.setPendingRevokeTarget(null);
                return kotlin.Unit.INSTANCE;
            case 9:
                uiState.setSendFailedTip(null);
                return kotlin.Unit.INSTANCE;
            case 10:
                uiState.setContactRequestType(null);
                return kotlin.Unit.INSTANCE;
            case 11:
                uiState.setReplyingContactExchange(false);
                return kotlin.Unit.INSTANCE;
            case 12:
                uiState.setReplyingInterview(false);
                return kotlin.Unit.INSTANCE;
            case 13:
                uiState.setReplyingResumeRequest(false);
                SeekerRegisterTracker.recordGate(SeekerRegisterTracker.INSTANCE, "cancel", "chat_reply");
                return kotlin.Unit.INSTANCE;
            case 14:
                uiState.setUnfitSubmitting(false);
                return kotlin.Unit.INSTANCE;
            case 15:
                uiState.setReportConfirm(null);
                return kotlin.Unit.INSTANCE;
            case 16:
                uiState.setLoadingPages(false);
                return kotlin.Unit.INSTANCE;
            // Any mode not listed lands here, including negatives and values above 16. Such a mode
            // hides the contact exchange rather than throwing.
            default:
                uiState.setContactExchangeVisible(false);
                return kotlin.Unit.INSTANCE;
        }
    }
}
