/*
 * Wraps the chat screen's voice-recording toggle as a zero-argument Kotlin function that can be
 * handed to a click handler. The constructor captures eleven values. Each invoke passes all of
 * them, in the same order, to ChatDetailScreenKt.toggleVoiceRecording and returns Unit. The object
 * keeps no state of its own, so calling it twice runs the toggle twice with the same captured
 * references.
 */
package com.valdano.app.ui.screens.messages;

import android.content.Context;

import androidx.compose.runtime.State;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.util.VoiceRecorder;

public final class ChatDetailScreenCallback implements kotlin.jvm.functions.Function0 {
    public final ChatDetailSessionState session;
    public final ChatDetailUiState uiState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final Context context;
    public final androidx.activity.result.ActivityResultLauncher navigator;
    public final VoiceRecorder tracker;
    public final int threadId;
    public final State firstState;
    public final UserStore userStore;
    public final State secondState;
    public final State thirdState;

    public ChatDetailScreenCallback(ChatDetailSessionState session, ChatDetailUiState uiState, kotlinx.coroutines.CoroutineScope scope, Context context, androidx.activity.result.ActivityResultLauncher navigator, VoiceRecorder tracker, int threadId, State firstState, UserStore userStore, State secondState, State thirdState) {
        this.session = session;
        this.uiState = uiState;
        this.scope = scope;
        this.context = context;
        this.navigator = navigator;
        this.tracker = tracker;
        this.threadId = threadId;
        this.firstState = firstState;
        this.userStore = userStore;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        // The State objects are passed as holders rather than as values read here, so whatever
        // toggleVoiceRecording reads from them is current at call time, not frozen at
        // construction.
        ChatDetailScreenKt.toggleVoiceRecording(this.session, this.uiState, this.scope, this.context, this.navigator, this.tracker, this.threadId, this.firstState, this.userStore, this.secondState, this.thirdState);
        return kotlin.Unit.INSTANCE;
    }
}
