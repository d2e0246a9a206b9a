package com.valdano.app.ui.screens.messages;

/**
 * Each variant applies one fixed change; several share the same change (16 and 17, 7 and 23, 8 and
 * 24, 11 and 25, 13, 26 and 27, 14 and 28, 19 and default) while keeping separate numbers.
 */
public final class SessionStateAction implements z1.a_2 {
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
        switch (this.variant) {
            case 0:
                session.setShowInterviewSheet(true);
                return l1.A_2.a;
            case 1:
                // Nothing happens when no voice failed; the session drops its reference before the
                // file is deleted, and the delete result is not checked.
                FailedVoiceSend failedVoice = session.getFailedVoice();
                if (failedVoice != null) {
                    session.setFailedVoice(null);
                    if (failedVoice.getFile().exists()) {
                        failedVoice.getFile().delete();
                    }
                }
                return l1.A_2.a;
            case 2:
                session.setSendFailedTip("");
                return l1.A_2.a;
            case 3:
                session.setShowEmojiPanel(false);
                return l1.A_2.a;
            case 4:
                // Reads the current flag and writes its opposite, so two quick invokes return it
                // to where it started.
                session.setShowEmojiPanel(!session.getShowEmojiPanel());
                return l1.A_2.a;
            case 5:
                session.setShowTools(!session.getShowTools());
                return l1.A_2.a;
            case 6:
                session.setShowTools(false);
                return l1.A_2.a;
            case 7:
                session.setShowLocationPicker(false);
                return l1.A_2.a;
            case 8:
                session.setExchangeNotice(null);
                return l1.A_2.a;
            case 9:
                session.setShowMoreMenu(false);
                return l1.A_2.a;
            case 10:
                session.setShowHrExchangeSheet(false);
                return l1.A_2.a;
            case 11:
                session.setShowUnfitConfirm(false);
                return l1.A_2.a;
            case 12:
                // While an unfit submission is running the reason sheet stays open; the dismiss is
                // dropped, not queued.
                if (!session.getUnfitSubmitting()) {
                    session.setShowUnfitReasonSheet(false);
                }
                return l1.A_2.a;
            case 13:
                session.setShowContactRequestInput(false);
                // Clearing the input along with hiding it means the next opening starts empty.
                session.setContactRequestInput("");
                return l1.A_2.a;
            case 14:
                session.setPendingContactExchangeMessageId(null);
                // The pending id and the input are cleared together so no stale text stays tied to
                // a later message.
                session.setContactExchangeInput("");
                return l1.A_2.a;
            case 15:
                session.setShowBlockConfirm(false);
                return l1.A_2.a;
            case 16:
                session.setShowReportConfirm(false);
                return l1.A_2.a;
            case 17:
                session.setShowReportConfirm(false);
                return l1.A_2.a;
            case 18:
                session.setShowClearConfirm(false);
                return l1.A_2.a;
            case 19:
                session.setPendingRevoke(null);
                return l1.A_2.a;
            case 20:
                session.setShowInterviewSheet(false);
                return l1.A_2.a;
            case 21:
                session.setShowQuickReplies(false);
                return l1.A_2.a;
            case 22:
                session.setShowMoreMenu(true);
                return l1.A_2.a;
            case 23:
                session.setShowLocationPicker(false);
                return l1.A_2.a;
            case 24:
                session.setExchangeNotice(null);
                return l1.A_2.a;
            case 25:
                session.setShowUnfitConfirm(false);
                return l1.A_2.a;
            case 26:
                session.setShowContactRequestInput(false);
                session.setContactRequestInput("");
                return l1.A_2.a;
            case 27:
                session.setShowContactRequestInput(false);
                session.setContactRequestInput("");
                return l1.A_2.a;
            case 28:
                session.setPendingContactExchangeMessageId(null);
                session.setContactExchangeInput("");
                return l1.A_2.a;
            // Any number above 28 clears the pending revoke, the same as 19.
            default:
                session.setPendingRevoke(null);
                return l1.A_2.a;
        }
    }
}
