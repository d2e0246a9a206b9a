package com.valdano.app.ui.screens.messages;

import android.content.Context;

import androidx.compose.runtime.State;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.util.VoiceRecorder;

/**
 * Each call forwards the values fixed at construction to toggleVoiceRecording; different values
 * need a new instance.
 */
public final class ChatDetailScreenCallback implements z1.a_2 {
    public final ChatDetailSessionState session;
    public final ChatDetailUiState uiState;
    public final L1.B_2 scope;
    public final Context context;
    public final e.m_2 navigator;
    public final VoiceRecorder tracker;
    public final int threadId;
    public final State firstState;
    public final UserStore userStore;
    public final State secondState;
    public final State thirdState;

    public ChatDetailScreenCallback(ChatDetailSessionState session, ChatDetailUiState uiState, L1.B_2 scope, Context context, e.m_2 navigator, VoiceRecorder tracker, int threadId, State firstState, UserStore userStore, State secondState, State thirdState) {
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
        // The three State holders are passed as objects rather than read here, so the callee can
        // read their values at the moment it runs.
        ChatDetailScreenKt.toggleVoiceRecording(this.session, this.uiState, this.scope, this.context, this.navigator, this.tracker, this.threadId, this.firstState, this.userStore, this.secondState, this.thirdState);
        return l1.A_2.a;
    }
}
