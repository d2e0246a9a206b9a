/*
 * Starts screen loads for the auto follow-up, job express and seeker membership screens, in six
 * cases chosen by the kind passed in. invoke launches the matching suspend block in the captured
 * scope and returns at once, and only kind 2 checks state first. Kinds 0 and 1 hand their block
 * six states, while kinds 2 to 5 also hand over the scope itself.
 */
package com.valdano.app.ui.screens.seeker.vip;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.JobExpressList;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/** Lambda类 (AutoFollowUpScreenKt; JobExpressScreenKt; SeekerVipScreenKt) */
public final class VipScopeLauncher implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;

    /**
     * The six state fields are only positional slots whose meaning depends on the kind, so the
     * order used at construction must match what the chosen block expects.
     */
    public VipScopeLauncher(CoroutineScope scope, int kind, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState) {
        this.kind = kind;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AutoFollowUpScreenKt$AutoFollowUpScreenContent$2$1$1(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, null));
                return Unit.INSTANCE;
            case 1:
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AutoFollowUpScreenKt$AutoFollowUpScreenContent$3$1$1$1(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, null));
                return Unit.INSTANCE;
            case 2:
                // The list is read when the lambda runs, not when it was built.
                JobExpressList jobExpressList = (JobExpressList) this.firstState.getValue();
                // Loads when nothing is cached or the cached list lacks the benefit; once a list
                // with the benefit is present, further calls do nothing.
                if (jobExpressList == null || !jobExpressList.getHasBenefit()) {
                    // The states are reordered for this block (second, third, first, then the
                    // rest), so firstState, the list checked above, is passed in third place.
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobExpressScreenKt$JobExpressScreenContent$2$1$1(this.scope, this.secondState, this.thirdState, this.firstState, this.fourthState, this.fifthState, this.sixthState, null));
                }
                return Unit.INSTANCE;
            case 3:
                // Kind 3 passes the states in field order with no guard, so each call starts a
                // fresh coroutine.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobExpressScreenKt$JobExpressScreenContent$4$1$1$1(this.scope, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, null));
                return Unit.INSTANCE;
            case 4:
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SeekerVipScreenKt$SeekerVipScreenContent$2$1$1(this.scope, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, null));
                return Unit.INSTANCE;
            default:
                // Kind 5 and every other value outside 0 to 4 reach this branch.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SeekerVipScreenKt$SeekerVipScreenContent$4$1$1$1$1(this.scope, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, null));
                return Unit.INSTANCE;
        }
    }
}
