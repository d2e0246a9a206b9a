/*
 * Action that starts loading a page of a paged list. invoke launches
 * MessageListScreenKt$InteractionPagedList$5$1$2$3$1$1 in scope with the page index, the page
 * loader, a result callback, the type id, the enabled flag, and the states for items, loading, end
 * and error.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PagedListLoader implements Function0 {
    /**
     * The launched task receives this same MutableIntState object, so any change it makes to the
     * page index is seen by later invocations.
     */
    public final MutableIntState pageIndex;
    public final CoroutineScope scope;
    public final Function2 loadPage;
    public final Function1 onResult;
    /**
     * May be null, and is passed to the task as is.
     */
    public final Integer typeId;
    public final MutableState listState;
    public final MutableState loadingState;
    public final MutableState endState;
    public final MutableState errorState;
    /**
     * Fixed at construction, so a changed value needs a new loader.
     */
    public final boolean enabled;

    public PagedListLoader(CoroutineScope scope, MutableIntState pageIndex, Function2 loadPage, Function1 onResult, Integer typeId, boolean enabled, MutableState listState, MutableState loadingState, MutableState endState, MutableState errorState) {
        this.scope = scope;
        this.pageIndex = pageIndex;
        this.loadPage = loadPage;
        this.onResult = onResult;
        this.typeId = typeId;
        this.enabled = enabled;
        this.listState = listState;
        this.loadingState = loadingState;
        this.endState = endState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        // Fields are copied into locals and handed to the task, so the task holds these references
        // rather than this object.
        CoroutineScope coroutineScope = this.scope;
        MutableIntState mutableIntState = this.pageIndex;
        Function2 loader = this.loadPage;
        Function1 callback = this.onResult;
        Integer type = this.typeId;
        boolean isEnabled = this.enabled;
        MutableState list = this.listState;
        MutableState loading = this.loadingState;
        MutableState end = this.endState;
        MutableState error = this.errorState;
        MessageListScreenKt$InteractionPagedList$5$1$2$3$1$1 loadTask = new MessageListScreenKt$InteractionPagedList$5$1$2$3$1$1(mutableIntState, loader, callback, type, isEnabled, list, loading, end, error, null);
        // invoke reads no state before launching, so each call starts a new task, and any guard
        // against overlapping loads has to come from the task or the caller.
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loadTask);
        return Unit.INSTANCE;
    }
}
