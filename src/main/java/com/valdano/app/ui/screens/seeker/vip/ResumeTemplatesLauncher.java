/*
 * Launches one of two resume-template suspend blocks in a captured scope, picked by the kind given
 * to the constructor. Each block gets the same three states in the same order.
 */
package com.valdano.app.ui.screens.seeker.vip;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/** Lambda类 (ResumeTemplatesScreenKt) */
public final class ResumeTemplatesLauncher implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public ResumeTemplatesLauncher(CoroutineScope scope, int kind, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.kind = kind;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        // Any kind except 0 falls to the default branch. Neither branch checks state first, so
        // each call starts a fresh coroutine.
        switch (kind) {
            case 0:
                // 读取静态字段以触发类初始化
                int ignored = ResumeTemplatesScreenKt.resumeTemplatesInitTrigger;
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResumeTemplatesScreenKt$ResumeTemplatesScreenContent$2$1$1(this.firstState, this.secondState, this.thirdState, null));
                return Unit.INSTANCE;
            default:
                // Unlike kind 0, this branch launches without first reading the static trigger
                // field.
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResumeTemplatesScreenKt$ResumeTemplatesScreenContent$4$1$1$1(this.firstState, this.secondState, this.thirdState, null));
                return Unit.INSTANCE;
        }
    }
}
