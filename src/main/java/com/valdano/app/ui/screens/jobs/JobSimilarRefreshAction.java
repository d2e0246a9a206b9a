/*
 * Refreshes the similar-jobs list for a job number at most once at a time. A click starts a
 * coroutine with both lists and both state holders unless the shared refreshing flag is already
 * true.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JobSimilarRefreshAction implements Function0 {
    public final CoroutineScope scope;
    public final MutableState refreshing;
    public final int number;
    public final List firstList;
    public final List secondList;
    public final MutableState firstState;
    public final MutableState secondState;

    public JobSimilarRefreshAction(CoroutineScope scope, MutableState refreshing, int number, List firstList, List secondList, MutableState firstState, MutableState secondState) {
        this.scope = scope;
        this.refreshing = refreshing;
        this.number = number;
        this.firstList = firstList;
        this.secondList = secondList;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int defaultIndex = JobDetailScreenKt.DEFAULT_INDEX;
        // The flag is set true before the launch, so a second click while it is still true does
        // nothing. The coroutine is given the same refreshing state, and clicks stay ignored until
        // that state returns to false.
        if (!((Boolean) this.refreshing.getValue())) {
            this.refreshing.setValue(Boolean.TRUE);
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobSimilarSectionKt$JobSimilarSection$refresh$1$1$1(this.number, this.firstList, this.secondList, this.firstState, this.secondState, this.refreshing, null));
        }
        return Unit.INSTANCE;
    }
}
