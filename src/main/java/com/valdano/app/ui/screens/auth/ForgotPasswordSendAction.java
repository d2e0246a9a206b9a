/*
 * Each time it is invoked, starts the forgot-password send step as a coroutine in the given scope.
 * The email, code, sending flag and countdown states are handed to the coroutine body, which does
 * the work. invoke returns right after launching, so callers must not assume the send has
 * finished. The states change later as the coroutine runs.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public final class ForgotPasswordSendAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState email;
    public final MutableState code;
    public final MutableState sendingState;
    /**
     * An int state, so the countdown can be updated without boxing each value.
     */
    public final MutableIntState countdownState;
    public ForgotPasswordSendAction(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableIntState mutableIntState) {
        scope = coroutineScope;
        email = mutableState;
        code = mutableState2;
        sendingState = mutableState3;
        countdownState = mutableIntState;
    }
    @Override
    public final Object invoke() {
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginScreenKt$ForgotPasswordSheet$4$1$2$2$1$1(email, code, sendingState, countdownState, null));
        return kotlin.Unit.INSTANCE;
    }
}
