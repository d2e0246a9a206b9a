package com.valdano.app.ui.screens.seeker.vip;

import L1.B_2;
import L1.E_2;

import androidx.compose.runtime.MutableState;

import l1.A_2;

import z1.a_2;

/** Lambda类 (ResumeTemplatesScreenKt) */
public final class ResumeTemplatesLauncher implements a_2 {
    public final int kind;
    public final B_2 scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public ResumeTemplatesLauncher(B_2 scope, int kind, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.kind = kind;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 reads initTrigger first, and any other kind starts the second task. Both
        // tasks get the three states in the same order.
        switch (kind) {
            case 0:
                // 读取静态字段以触发类初始化
                int ignored = ResumeTemplatesScreenKt.initTrigger;
                E_2.v(scope, null, null, new ResumeTemplatesScreenKt$ResumeTemplatesScreenContent$2$1$1(this.firstState, this.secondState, this.thirdState, null), 3);
                return A_2.a;
            default:
                E_2.v(scope, null, null, new ResumeTemplatesScreenKt$ResumeTemplatesScreenContent$4$1$1$1(this.firstState, this.secondState, this.thirdState, null), 3);
                return A_2.a;
        }
    }
}
