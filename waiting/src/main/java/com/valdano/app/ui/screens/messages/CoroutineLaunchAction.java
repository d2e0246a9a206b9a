package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.State;

/**
 * Four constructors differ only in parameter type order, and each fixes its own variant, so the
 * order chosen at a call site decides the behaviour.
 */
public final class CoroutineLaunchAction implements z1.a_2 {
    // 0 prepares a resume attachment, 1 retries a failed voice message,
    // 2 and 3 launch further chat coroutines
    public final int variant;
    public final L1.B_2 scope;
    public final int chatId;
    public final ChatDetailUiState uiState;
    public final ChatDetailSessionState sessionState;
    // A State for variants 0 to 2, a callback for variant 3
    public final Object stateOrCallback;

    public CoroutineLaunchAction(L1.B_2 scope, int chatId, ChatDetailUiState uiState, ChatDetailSessionState sessionState, State state) {
        this.variant = 2;
        this.scope = scope;
        this.chatId = chatId;
        this.uiState = uiState;
        this.sessionState = sessionState;
        this.stateOrCallback = state;
    }

    public CoroutineLaunchAction(L1.B_2 scope, ChatDetailSessionState sessionState, ChatDetailUiState uiState, int chatId, State state) {
        this.variant = 0;
        this.scope = scope;
        this.sessionState = sessionState;
        this.uiState = uiState;
        this.chatId = chatId;
        this.stateOrCallback = state;
    }

    public CoroutineLaunchAction(ChatDetailSessionState sessionState, L1.B_2 scope, int chatId, z1.a_2 callback, ChatDetailUiState uiState) {
        this.variant = 3;
        this.sessionState = sessionState;
        this.scope = scope;
        this.chatId = chatId;
        this.uiState = uiState;
        this.stateOrCallback = callback;
    }

    public CoroutineLaunchAction(ChatDetailSessionState sessionState, ChatDetailUiState uiState, L1.B_2 scope, int chatId, State state) {
        this.variant = 1;
        this.sessionState = sessionState;
        this.uiState = uiState;
        this.scope = scope;
        this.chatId = chatId;
        this.stateOrCallback = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                ChatDetailSessionState session = this.sessionState;
                ChatDetailUiState ui = this.uiState;
                // Nothing is launched when this check returns false; this method itself shows no
                // tip in that case.
                if (ChatDetailScreenKt.checkCanSendMessage(session, ui)) {
                    L1.E_2.v(this.scope, null, null, new ChatDetailScreenKt$ChatDetailScreen$prepareResumeAttachment$1(ui, session, this.chatId, (State) this.stateOrCallback, null), 3);
                }
                return l1.A_2.a;
            }
            case 1: {
                ChatDetailSessionState session = this.sessionState;
                FailedVoiceSend failedVoice = session.getFailedVoice();
                if (failedVoice != null) {
                    ChatDetailUiState ui = this.uiState;
                    // While the UI is busy the retry is dropped and the failed voice stays set, so
                    // a later tap can try again.
                    if (!ui.isBusy()) {
                        // Either the local file or an already uploaded URL is enough; a missing
                        // file with a URL still retries.
                        if (failedVoice.getFile().exists() || failedVoice.getUploadedUrl() != null) {
                            L1.E_2.v(this.scope, null, null, new ChatDetailScreenKt$ChatDetailScreen$retryFailedVoice$1(failedVoice, session, ui, this.chatId, (State) this.stateOrCallback, null), 3);
                        } else {
                            // With neither available the entry is cleared before the tip, so a
                            // later retry finds nothing and returns.
                            session.setFailedVoice(null);
                            ui.showTip("录音文件已丢失，请重新录制");
                        }
                    }
                }
                return l1.A_2.a;
            }
            case 2: {
                ChatDetailUiState ui = this.uiState;
                L1.E_2.v(this.scope, null, null, new ChatDetailScreenKt$ChatDetailScreen$20$2$1$1(this.chatId, ui, this.sessionState, (State) this.stateOrCallback, null), 3);
                return l1.A_2.a;
            }
            default: {
                ChatDetailSessionState session = this.sessionState;
                // The confirm dialog is closed before the launch, so it hides whatever the
                // launched work does.
                session.setShowUnfitConfirm(false);
                // This cast matches the only constructor that sets variant 3; the other variants
                // hold a State there.
                L1.E_2.v(this.scope, null, null, new ChatDetailScreenKt$ChatDetailScreen$48$1$1$1(session, this.chatId, this.uiState, (z1.a_2) this.stateOrCallback, null), 3);
                return l1.A_2.a;
            }
        }
    }
}
