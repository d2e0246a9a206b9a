package com.valdano.app.ui.screens.seeker.vip;

import L1.B_2;
import L1.E_2;

import androidx.compose.runtime.MutableState;

import l1.A_2;

import z1.a_2;

/** Lambda类 (CompetitivenessScreenKt) */
public final class CompetitivenessRefresher implements a_2 {
    public final B_2 scope;
    public final int targetId;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;

    public CompetitivenessRefresher(int targetId, B_2 scope, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState) {
        this.scope = scope;
        this.targetId = targetId;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke() {
        // This starts on every call with no guard, so repeated taps each start their own task.
        // Unlike the loader, it is not given the report state.
        E_2.v(scope, null, null, new CompetitivenessScreenKt$CompetitivenessScreenContent$4$3$1$1(this.targetId, this.scope, this.firstState, this.secondState, this.thirdState, this.fourthState, null), 3);
        return A_2.a;
    }
}
