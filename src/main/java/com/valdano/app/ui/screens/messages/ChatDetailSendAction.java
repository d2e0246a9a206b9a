/*
 * Starts sending the chat input as a zero-argument Kotlin function. Invoke reads the current input
 * text from the session and builds a suspending block from that text, the captured UI state, the
 * send callback, the thread id, the store and four State holders. It then launches the block on
 * the captured coroutine scope. Invoke returns Unit at once, and the send itself runs later inside
 * the coroutine.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.State;

import com.valdano.app.data.store.UserStore;

public final class ChatDetailSendAction implements kotlin.jvm.functions.Function0 {
    public final ChatDetailSessionState session;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final ChatDetailUiState uiState;
    public final kotlin.jvm.functions.Function0 onSend;
    public final int threadId;
    public final State firstState;
    public final UserStore userStore;
    public final State secondState;
    public final State thirdState;
    public final State fourthState;

    public ChatDetailSendAction(ChatDetailSessionState session, kotlinx.coroutines.CoroutineScope scope, ChatDetailUiState uiState, kotlin.jvm.functions.Function0 onSend, int threadId, State firstState, UserStore userStore, State secondState, State thirdState, State fourthState) {
        this.session = session;
        this.scope = scope;
        this.uiState = uiState;
        this.onSend = onSend;
        this.threadId = threadId;
        this.firstState = firstState;
        this.userStore = userStore;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke() {
        ChatDetailSessionState currentSession = this.session;
        // The text is read here, synchronously, so the block works on the input as it was when
        // invoke ran. Edits made after the tap do not change what this launch sends.
        String inputText = currentSession.getInputText();
        ChatDetailScreenKt$ChatDetailScreen$20$17$1$1 block = new ChatDetailScreenKt$ChatDetailScreen$20$17$1$1(inputText, this.uiState, this.onSend, this.threadId, currentSession, this.firstState, this.userStore, this.secondState, this.thirdState, this.fourthState, null);
        // The returned Job is dropped, so this object can neither cancel nor await the send. Only
        // cancelling the scope stops it.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
        return kotlin.Unit.INSTANCE;
    }
}
