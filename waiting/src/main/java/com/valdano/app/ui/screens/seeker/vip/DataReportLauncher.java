package com.valdano.app.ui.screens.seeker.vip;

import L1.B_2;
import L1.E_2;

import androidx.compose.runtime.MutableState;

import l1.A_2;

import z1.a_2;

/** Lambda类 (DataReportScreenKt) */
public final class DataReportLauncher implements a_2 {
    public final int kind;
    public final B_2 scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;

    public DataReportLauncher(int kind, B_2 scope, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState) {
        this.kind = kind;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the same four states in the same order. Only the task type differs,
        // and only kind 0 reads initTrigger first.
        switch (kind) {
            case 0:
                // 读取静态字段以触发类初始化
                int ignored = DataReportScreenKt.initTrigger;
                E_2.v(scope, null, null, new DataReportScreenKt$DataReportScreenContent$2$1$1(this.firstState, this.secondState, this.thirdState, this.fourthState, null), 3);
                return A_2.a;
            default:
                E_2.v(scope, null, null, new DataReportScreenKt$DataReportScreenContent$4$2$1$1$1(this.firstState, this.secondState, this.thirdState, this.fourthState, null), 3);
                return A_2.a;
        }
    }
}
