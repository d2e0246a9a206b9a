/*
 * Action that hides a dialog, turns on a loading flag, and launches
 * MessageListScreenKt$MessageListScreen$27$1$1$1 in the given scope with the user store, context,
 * result state and loading state.
 */
package com.valdano.app.ui.screens.messages;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class MessageListRefresh implements Function0 {
    public final CoroutineScope scope;
    public final MutableState dialogState;
    public final MutableState loadingState;
    public final UserStore userStore;
    public final Context context;
    public final MutableState resultState;

    public MessageListRefresh(CoroutineScope scope, UserStore userStore, Context context, MutableState dialogState, MutableState loadingState, MutableState resultState) {
        this.scope = scope;
        this.dialogState = dialogState;
        this.loadingState = loadingState;
        this.userStore = userStore;
        this.context = context;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        Boolean hidden = Boolean.FALSE;
        // Both states change before the launch, so the dialog closes and loading shows at once.
        // The task is handed loadingState and resultState, but not dialogState.
        this.dialogState.setValue(hidden);
        Boolean loading = Boolean.TRUE;
        MutableState mutableState = this.loadingState;
        mutableState.setValue(loading);
        // launch returns immediately, so invoke neither waits for the refresh nor turns loading
        // off itself.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListScreenKt$MessageListScreen$27$1$1$1(this.userStore, this.context, this.resultState, mutableState, null));
        return Unit.INSTANCE;
    }
}
