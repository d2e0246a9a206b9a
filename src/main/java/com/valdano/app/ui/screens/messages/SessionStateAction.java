/*
 * Applies one small change to a shared ChatDetailSessionState, such as opening or closing a panel,
 * sheet or confirmation, or clearing a pending value. The variant picks the change. Several
 * variants make the same change: 7 and 23, 8 and 24, 11 and 25, 13 with 26 and 27, 14 with 28, 16
 * with 17, and 19 with the default. Each call reads or writes only the state object passed to the
 * constructor.
 */
package com.valdano.app.ui.screens.messages;

public final class SessionStateAction implements kotlin.jvm.functions.Function0 {
    // Selects which session flag is changed
    public final int variant;
    public final ChatDetailSessionState sessionState;

    public SessionStateAction(int variant, ChatDetailSessionState sessionState) {
        this.variant = variant;
        this.sessionState = sessionState;
    }

    @Override
    public final Object invoke() {
        ChatDetailSessionState session = this.sessionState;
        // Any number outside 0 to 28 reaches the default branch and clears the pending revoke.
        switch (this.variant) {
            case 0:
                session.setShowInterviewSheet(true);
                return kotlin.Unit.INSTANCE;
            case 1:
                // Read once into a local, so the file check and deletion act on the entry that was
                // current when the tap happened.
                FailedVoiceSend failedVoice = session.getFailedVoice();
                if (failedVoice != null) {
                    // The session entry is cleared before the file is touched, so the retry option
                    // goes away even if the delete fails. The boolean returned by delete is
                    // ignored.
                    session.setFailedVoice(null);
                    if (failedVoice.getFile().exists()) {
                        failedVoice.getFile().delete();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                session.setSendFailedTip("");
                return kotlin.Unit.INSTANCE;
            case 3:
                session.setShowEmojiPanel(false);
                return kotlin.Unit.INSTANCE;
            case 4:
                // Toggles by reading the current value, so two quick calls return the panel to
                // where it started.
                session.setShowEmojiPanel(!session.getShowEmojiPanel());
                return kotlin.Unit.INSTANCE;
            case 5:
                session.setShowTools(!session.getShowTools());
                return kotlin.Unit.INSTANCE;
            case 6:
                session.setShowTools(false);
                return kotlin.Unit.INSTANCE;
            case 7:
                session.setShowLocationPicker(false);
                return kotlin.Unit.INSTANCE;
            case 8:
                session.setExchangeNotice(null);
                return kotlin.Unit.INSTANCE;
            case 9:
                session.setShowMoreMenu(false);
                return kotlin.Unit.INSTANCE;
            case 10:
                session.setShowHrExchangeSheet(false);
                return kotlin.Unit.INSTANCE;
            case 11:
                session.setShowUnfitConfirm(false);
                return kotlin.Unit.INSTANCE;
            case 12:
                // While an unfit submission is in progress, the reason sheet ignores the close
                // request and stays open.
                if (!session.getUnfitSubmitting()) {
                    session.setShowUnfitReasonSheet(false);
                }
                return kotlin.Unit.INSTANCE;
            case 13:
                session.setShowContactRequestInput(false);
                // Hiding the input and clearing its text happen together, so reopening starts with
                // an empty field.
                session.setContactRequestInput("");
                return kotlin.Unit.INSTANCE;
            case 14:
                session.setPendingContactExchangeMessageId(null);
                // The pending message id and the typed input are cleared together.
                session.setContactExchangeInput("");
                return kotlin.Unit.INSTANCE;
            case 15:
                session.setShowBlockConfirm(false);
                return kotlin.Unit.INSTANCE;
            case 16:
                session.setShowReportConfirm(false);
                return kotlin.Unit.INSTANCE;
            case 17:
                session.setShowReportConfirm(false);
                return kotlin.Unit.INSTANCE;
            case 18:
                session.setShowClearConfirm(false);
                return kotlin.Unit.INSTANCE;
            case 19:
                session.setPendingRevoke(null);
                return kotlin.Unit.INSTANCE;
            case 20:
                session.setShowInterviewSheet(false);
                return kotlin.Unit.INSTANCE;
            case 21:
                session.setShowQuickReplies(false);
                return kotlin.Unit.INSTANCE;
            case 22:
                session.setShowMoreMenu(true);
                return kotlin.Unit.INSTANCE;
            case 23:
                session.setShowLocationPicker(false);
                return kotlin.Unit.INSTANCE;
            case 24:
                session.setExchangeNotice(null);
                return kotlin.Unit.INSTANCE;
            case 25:
                session.setShowUnfitConfirm(false);
                return kotlin.Unit.INSTANCE;
            case 26:
                session.setShowContactRequestInput(false);
                session.setContactRequestInput("");
                return kotlin.Unit.INSTANCE;
            case 27:
                session.setShowContactRequestInput(false);
                session.setContactRequestInput("");
                return kotlin.Unit.INSTANCE;
            case 28:
                session.setPendingContactExchangeMessageId(null);
                session.setContactExchangeInput("");
                return kotlin.Unit.INSTANCE;
            default:
                session.setPendingRevoke(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
