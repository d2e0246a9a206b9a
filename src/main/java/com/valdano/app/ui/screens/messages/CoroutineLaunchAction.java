/*
 * Starts one of four chat coroutines, each on the stored CoroutineScope using its own context and
 * the default start mode. Which constructor is used decides the variant; the four overloads differ
 * only in parameter order. Variant 0 first checks checkCanSendMessage and then prepares a resume
 * attachment. Variant 1 retries the session's failed voice message when it can still be sent.
 * Variant 2 launches with no precondition, and variant 3 closes the unfit confirmation before
 * launching. The last field holds a State for variants 0 to 2 and a Function0 for variant 3, and
 * the branch casts it back.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.State;

public final class CoroutineLaunchAction implements kotlin.jvm.functions.Function0 {
    // 0 prepares a resume attachment, 1 retries a failed voice message,
    // 2 and 3 launch further chat coroutines
    public final int variant;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final int chatId;
    public final ChatDetailUiState uiState;
    public final ChatDetailSessionState sessionState;
    // A State for variants 0 to 2, a callback for variant 3
    public final Object stateOrCallback;

    /**
     * Variant 2: scope first, chat id second.
     */
    public CoroutineLaunchAction(kotlinx.coroutines.CoroutineScope scope, int chatId, ChatDetailUiState uiState, ChatDetailSessionState sessionState, State state) {
        this.variant = 2;
        this.scope = scope;
        this.chatId = chatId;
        this.uiState = uiState;
        this.sessionState = sessionState;
        this.stateOrCallback = state;
    }

    /**
     * Variant 0: scope first, then session state.
     */
    public CoroutineLaunchAction(kotlinx.coroutines.CoroutineScope scope, ChatDetailSessionState sessionState, ChatDetailUiState uiState, int chatId, State state) {
        this.variant = 0;
        this.scope = scope;
        this.sessionState = sessionState;
        this.uiState = uiState;
        this.chatId = chatId;
        this.stateOrCallback = state;
    }

    /**
     * Variant 3 is the only one that stores a Function0 instead of a State.
     */
    public CoroutineLaunchAction(ChatDetailSessionState sessionState, kotlinx.coroutines.CoroutineScope scope, int chatId, kotlin.jvm.functions.Function0 callback, ChatDetailUiState uiState) {
        this.variant = 3;
        this.sessionState = sessionState;
        this.scope = scope;
        this.chatId = chatId;
        this.uiState = uiState;
        this.stateOrCallback = callback;
    }

    /**
     * Variant 1: session state first, then UI state.
     */
    public CoroutineLaunchAction(ChatDetailSessionState sessionState, ChatDetailUiState uiState, kotlinx.coroutines.CoroutineScope scope, int chatId, State state) {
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
                // When checkCanSendMessage returns false, nothing is launched and invoke still
                // returns normally.
                if (ChatDetailScreenKt.checkCanSendMessage(session, ui)) {
                    // EmptyCoroutineContext adds nothing to the scope's own context, and
                    // CoroutineStart.DEFAULT schedules the body at once. The null last argument
                    // leaves the new coroutine body without a continuation until launch drives it.
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChatDetailScreenKt$ChatDetailScreen$prepareResumeAttachment$1(ui, session, this.chatId, (State) this.stateOrCallback, null));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ChatDetailSessionState session = this.sessionState;
                FailedVoiceSend failedVoice = session.getFailedVoice();
                // With no failed voice recorded, a retry tap does nothing.
                if (failedVoice != null) {
                    ChatDetailUiState ui = this.uiState;
                    // While the UI state reports busy, the tap is ignored and the failed voice is
                    // kept for a later retry.
                    if (!ui.isBusy()) {
                        // A retry needs either the local file or an already uploaded URL. For
                        // example, if the file was deleted but the upload had produced a URL, the
                        // retry still launches.
                        if (failedVoice.getFile().exists() || failedVoice.getUploadedUrl() != null) {
                            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChatDetailScreenKt$ChatDetailScreen$retryFailedVoice$1(failedVoice, session, ui, this.chatId, (State) this.stateOrCallback, null));
                        } else {
                            // With neither source left, the failed entry is cleared first so the
                            // retry option disappears. The user then gets a tip to record again.
                            session.setFailedVoice(null);
                            ui.showTip("录音文件已丢失，请重新录制");
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                ChatDetailUiState ui = this.uiState;
                // Launched unconditionally; any checks must happen inside the coroutine body.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChatDetailScreenKt$ChatDetailScreen$20$2$1$1(this.chatId, ui, this.sessionState, (State) this.stateOrCallback, null));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ChatDetailSessionState session = this.sessionState;
                // The confirmation is hidden before the launch, so it closes at once whatever the
                // coroutine later does.
                session.setShowUnfitConfirm(false);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChatDetailScreenKt$ChatDetailScreen$48$1$1$1(session, this.chatId, this.uiState, (kotlin.jvm.functions.Function0) this.stateOrCallback, null));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
