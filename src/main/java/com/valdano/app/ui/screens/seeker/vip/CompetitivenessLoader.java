/*
 * Turns a screen event into a background load of a competitiveness report for one target id. Each
 * instance captures a coroutine scope, the id, the report state and five other states, and invoke
 * hands them to one of two suspend blocks launched in that scope. The constructor used, not a
 * parameter, fixes which block runs.
 */
package com.valdano.app.ui.screens.seeker.vip;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.CompetitivenessReport;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/** Lambda类 (CompetitivenessScreenKt) */
public final class CompetitivenessLoader implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final int targetId;
    public final MutableState reportState;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;

    /**
     * Putting targetId before reportState selects kind 1, the unconditional reload; the other
     * constructor swaps those two parameters and selects kind 0.
     */
    public CompetitivenessLoader(CoroutineScope scope, int targetId, MutableState reportState, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState) {
        this.kind = 1;
        this.scope = scope;
        this.targetId = targetId;
        this.reportState = reportState;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    public CompetitivenessLoader(CoroutineScope scope, MutableState reportState, int targetId, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState) {
        this.kind = 0;
        this.scope = scope;
        this.reportState = reportState;
        this.targetId = targetId;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    @Override
    public final Object invoke() {
        // With an empty context and default start, the coroutine inherits the scope's dispatcher
        // and is scheduled at once, so invoke returns before any loading happens.
        switch (kind) {
            case 0:
                // 仅在尚无报告时加载
                if ((CompetitivenessReport) this.reportState.getValue() == null) {
                    // This block takes the captured values in a different order from kind 1's
                    // block, so a new or moved state must be placed to match each block
                    // separately.
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CompetitivenessScreenKt$CompetitivenessScreenContent$2$1$1(this.targetId, this.firstState, this.secondState, this.thirdState, this.scope, this.fourthState, this.reportState, this.fifthState, null));
                }
                return Unit.INSTANCE;
            default:
                // Kind 1 has no null check, so every call starts another load, even while a report
                // is already shown.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CompetitivenessScreenKt$CompetitivenessScreenContent$4$1$1$1(this.targetId, this.reportState, this.firstState, this.secondState, this.scope, this.thirdState, this.fourthState, this.fifthState, null));
                return Unit.INSTANCE;
        }
    }
}
