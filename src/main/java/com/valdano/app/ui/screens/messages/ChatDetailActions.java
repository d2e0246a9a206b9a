/*
 * Packs one of three no-argument actions into a single Function0, chosen by variant, with its
 * inputs held in the untyped slots first, second and third. Variants 0 and 1 close a confirmation
 * flag on ChatDetailSessionState, then launch a coroutine in the given scope for the block or
 * clear task, keyed by number. Any other variant stores number as the selected index and reports
 * it, along with a state value, to a callback.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChatDetailActions implements Function0 {
    /**
     * Picks the branch of invoke. The four-argument constructor always sets 2, which falls to the
     * default selection branch, and any value other than 0 or 1 does the same.
     */
    public final int variant;
    public final int number;
    /**
     * first, second and third hold a different type in each variant and are cast back in invoke,
     * so a slot must match what its branch expects or the cast throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ChatDetailActions(int number, Function2 onSelect, MutableIntState selectedIndex, MutableState selectedValue) {
        this.variant = 2;
        this.number = number;
        this.first = onSelect;
        this.second = selectedIndex;
        this.third = selectedValue;
    }

    /**
     * The types this constructor stores fit only the 0 and 1 branches of invoke.
     */
    public ChatDetailActions(ChatDetailSessionState sessionState, CoroutineScope scope, int number, ChatDetailUiState uiState, int variant) {
        this.variant = variant;
        this.first = sessionState;
        this.second = scope;
        this.number = number;
        this.third = uiState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((ChatDetailSessionState) this.first).setShowBlockConfirm(false);
                // The flag is cleared before the task is built, so the dialog closes whether or
                // not the launched work succeeds.
                ChatDetailUiState uiState = (ChatDetailUiState) this.third;
                int blockNumber = this.number;
                ChatDetailScreenKt$ChatDetailScreen$57$1$1 blockTask = new ChatDetailScreenKt$ChatDetailScreen$57$1$1(blockNumber, uiState, null);
                // launch returns at once with default dispatch and start, so invoke never waits
                // for the block task.
                kotlinx.coroutines.BuildersKt.launch((CoroutineScope) this.second, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, blockTask);
                return Unit.INSTANCE;
            case 1:
                ChatDetailSessionState sessionState = (ChatDetailSessionState) this.first;
                sessionState.setShowClearConfirm(false);
                ChatDetailUiState clearUiState = (ChatDetailUiState) this.third;
                int clearNumber = this.number;
                // Unlike the block task, the clear task also receives the session state.
                ChatDetailScreenKt$ChatDetailScreen$63$1$1 clearTask = new ChatDetailScreenKt$ChatDetailScreen$63$1$1(clearNumber, sessionState, clearUiState, null);
                kotlinx.coroutines.BuildersKt.launch((CoroutineScope) this.second, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, clearTask);
                return Unit.INSTANCE;
            default:
                MutableIntState mutableIntState = (MutableIntState) this.second;
                // The index is set first and then read back, so the callback sees the value just
                // stored; for example, number 3 gives onSelect(3, current selectedValue).
                mutableIntState.setIntValue(this.number);
                ((Function2) this.first).invoke(Integer.valueOf(mutableIntState.getIntValue()), ((MutableState) this.third).getValue());
                return Unit.INSTANCE;
        }
    }
}
