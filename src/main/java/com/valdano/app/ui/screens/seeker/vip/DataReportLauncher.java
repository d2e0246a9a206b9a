/*
 * Launches one of two data-report suspend blocks in a captured scope, picked by the kind given to
 * the constructor. Both blocks receive the same four states in the same order, with no id.
 */
package com.valdano.app.ui.screens.seeker.vip;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/** Lambda类 (DataReportScreenKt) */
public final class DataReportLauncher implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;

    public DataReportLauncher(int kind, CoroutineScope scope, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState) {
        this.kind = kind;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke() {
        // Only 0 is tested, so any other kind value, negative ones included, takes the default
        // branch.
        switch (kind) {
            case 0:
                // 读取静态字段以触发类初始化
                int ignored = DataReportScreenKt.initTrigger;
                // Neither branch checks any state before launching, so each call starts a new
                // coroutine.
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DataReportScreenKt$DataReportScreenContent$2$1$1(this.firstState, this.secondState, this.thirdState, this.fourthState, null));
                return Unit.INSTANCE;
            default:
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DataReportScreenKt$DataReportScreenContent$4$2$1$1$1(this.firstState, this.secondState, this.thirdState, this.fourthState, null));
                return Unit.INSTANCE;
        }
    }
}
