/*
 * Starts a refresh of competitiveness data for one target id by launching a suspend block in the
 * captured scope, handing it the id, the scope and four states.
 */
package com.valdano.app.ui.screens.seeker.vip;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/** Lambda类 (CompetitivenessScreenKt) */
public final class CompetitivenessRefresher implements Function0 {
    public final CoroutineScope scope;
    public final int targetId;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;

    public CompetitivenessRefresher(int targetId, CoroutineScope scope, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState) {
        this.scope = scope;
        this.targetId = targetId;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke() {
        // Each call launches a new coroutine and returns at once; no flag here stops a second
        // refresh while one is still running.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CompetitivenessScreenKt$CompetitivenessScreenContent$4$3$1$1(this.targetId, this.scope, this.firstState, this.secondState, this.thirdState, this.fourthState, null));
        return Unit.INSTANCE;
    }
}
