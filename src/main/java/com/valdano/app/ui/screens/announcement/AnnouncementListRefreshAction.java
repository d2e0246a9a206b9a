/*
 * Refreshes an announcement list when invoked as a no-argument callback. It starts a coroutine in
 * the held scope that receives the items state, the paginator and the error state, and it returns
 * at once without waiting for that coroutine.
 */
package com.valdano.app.ui.screens.announcement;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.paging.Paginator;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class AnnouncementListRefreshAction implements Function0 {

    public final CoroutineScope scope;

    public final MutableState itemsState;

    public final Paginator paginator;

    public final MutableState errorState;

    /**
     * Parameters arrive as scope, items, error, paginator, which is not the field order, so
     * callers must pass the error state before the paginator.
     */
    public AnnouncementListRefreshAction(CoroutineScope scope, MutableState itemsState, MutableState errorState, Paginator paginator) {
        this.scope = scope;
        this.itemsState = itemsState;
        this.paginator = paginator;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        int initFlag = AnnouncementListScreenKt.initFlag;
        AnnouncementListScreenKt$AnnouncementListScreen$3$2$1$1 task = new AnnouncementListScreenKt$AnnouncementListScreen$3$2$1$1(this.itemsState, this.paginator, this.errorState, null);
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
        return Unit.INSTANCE;
    }
}
