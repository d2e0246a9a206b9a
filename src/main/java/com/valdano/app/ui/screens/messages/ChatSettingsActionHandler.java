/*
 * Runs one of three click actions, chosen by which constructor built the instance: start a
 * quick-reply coroutine, start a message-list coroutine, or submit the trimmed text the user
 * typed. The fields are shared slots whose meaning depends on the variant, so extra and payload
 * are cast back to the types that constructor stored. Coroutines are launched in the given scope
 * with an empty extra context and default start, so invoke returns a Job-free Unit at once without
 * waiting for them.
 */
package com.valdano.app.ui.screens.messages;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.QuickReply;
import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ChatSettingsActionHandler implements Function0 {
    // 0: quick reply job, 1: message list job, 2: submit typed text
    public final int variant;
    public final CoroutineScope scope;
    public final Object extra;
    public final MutableState state;
    public final Object payload;
    public final MutableState otherState;

    /**
     * Variant 1: extra holds the Context, state and otherState are two screen states, and payload
     * holds the UserStore.
     */
    public ChatSettingsActionHandler(CoroutineScope coroutineScope, Context context, MutableState mutableState, UserStore userStore, MutableState mutableState2) {
        variant = 1;
        scope = coroutineScope;
        extra = context;
        state = mutableState;
        payload = userStore;
        otherState = mutableState2;
    }

    /**
     * Variant 2: state holds the typed String, otherState holds a Boolean, and extra and payload
     * are the two states handed on to submitQuickReply.
     */
    public ChatSettingsActionHandler(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        variant = 2;
        state = mutableState;
        otherState = mutableState2;
        scope = coroutineScope;
        extra = mutableState3;
        payload = mutableState4;
    }

    /**
     * Variant 0: payload is the QuickReply, state is cleared on click, and otherState and extra
     * are passed to the coroutine.
     */
    public ChatSettingsActionHandler(CoroutineScope coroutineScope, QuickReply quickReply, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        variant = 0;
        scope = coroutineScope;
        state = mutableState;
        payload = quickReply;
        otherState = mutableState2;
        extra = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // state is set to null before the launch, so the cleared value is already in place
                // even if the launched work has not started yet.
                this.state.setValue(null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChatSettingsScreenKt$ChatSettingsScreen$8$2$1$1$1((QuickReply) this.payload, this.otherState, (MutableState) this.extra, null));
                break;
            case 1:
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListScreenKt$MessageListScreen$23$2$2$1$1((Context) this.extra, this.state, (UserStore) this.payload, this.otherState, null));
                break;
            default:
                // state must hold a non-null String here, otherwise trim fails. For example, an
                // input of "  hi " submits "hi", and input made only of spaces submits nothing.
                String content = kotlin.text.StringsKt.trim((String) this.state.getValue()).toString();
                if (content.length() != 0) {
                    // The Boolean state is set to false and the text field cleared before
                    // submitting, while content keeps the trimmed copy that submitQuickReply
                    // receives.
                    this.otherState.setValue(Boolean.FALSE);
                    this.state.setValue("");
                    ChatSettingsScreenKt.submitQuickReply(content, this.scope, (MutableState) this.extra, (MutableState) this.payload);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
