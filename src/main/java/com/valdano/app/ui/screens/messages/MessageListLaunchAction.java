/*
 * Launches the message list's loading coroutine as a zero-argument Kotlin function. The
 * constructor captures a coroutine scope, the user store and ten Compose state holders. Invoke
 * builds a suspending block from the store and those holders, starts it on the scope and returns
 * Unit without waiting. Because the holders themselves are passed, the block works on the same
 * state objects the constructor received.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.valdano.app.data.store.UserStore;

public final class MessageListLaunchAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final UserStore userStore;
    public final MutableState listState;
    public final MutableState loadingState;
    public final MutableState talentsState;
    public final MutableState systemState;
    public final MutableState errorState;
    public final MutableIntState countState;
    public final MutableState refreshState;
    public final MutableState talentExpanded;
    public final MutableState systemExpanded;

    public MessageListLaunchAction(kotlinx.coroutines.CoroutineScope scope, UserStore userStore, MutableState listState, MutableState loadingState, MutableState talentsState, MutableState systemState, MutableState errorState, MutableIntState countState, MutableState refreshState, MutableState talentExpanded, MutableState systemExpanded) {
        this.scope = scope;
        this.userStore = userStore;
        this.listState = listState;
        this.loadingState = loadingState;
        this.talentsState = talentsState;
        this.systemState = systemState;
        this.errorState = errorState;
        this.countState = countState;
        this.refreshState = refreshState;
        this.talentExpanded = talentExpanded;
        this.systemExpanded = systemExpanded;
    }

    @Override
    public final Object invoke() {
        MutableState onTalents = this.talentsState;
        MutableState onSystem = this.systemState;
        MutableState talentExpanded = this.talentExpanded;
        MutableState systemExpanded = this.systemExpanded;
        // The block gets the store and all ten holders but not the scope. The holder order must
        // match the block's constructor, because swapping two MutableState values would still
        // compile.
        MessageListScreenKt$MessageListScreen$23$10$1$1 block = new MessageListScreenKt$MessageListScreen$23$10$1$1(this.userStore, this.listState, this.loadingState, onTalents, onSystem, this.errorState, this.countState, this.refreshState, talentExpanded, systemExpanded, null);
        // The Job is not kept, so each invoke starts an independent coroutine. Calling invoke
        // twice starts two loads that are given the same holders.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
        return kotlin.Unit.INSTANCE;
    }
}
