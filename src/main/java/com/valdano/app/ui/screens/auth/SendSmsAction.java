/*
 * Each time it is invoked, launches the SMS-code send flow as a coroutine in the given scope and
 * passes seven Compose states to the coroutine body. The launch adds an empty context and uses the
 * default start. The body therefore runs under the scope's own dispatcher and job and is cancelled
 * along with that scope. invoke returns before the send completes, and results appear only through
 * the states.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public final class SendSmsAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState phoneState;
    public final MutableState smsSentState;
    public final MutableState errorState;
    public final MutableState loadingState;
    /**
     * Int state handed to the coroutine along with the flags; the coroutine body, not this class,
     * decides its values.
     */
    public final MutableIntState countdownState;
    public final MutableState resendState;
    public final MutableState tipState;
    public SendSmsAction(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableIntState mutableIntState, MutableState mutableState5, MutableState mutableState6) {
        scope = coroutineScope;
        phoneState = mutableState;
        smsSentState = mutableState2;
        errorState = mutableState3;
        loadingState = mutableState4;
        countdownState = mutableIntState;
        resendState = mutableState5;
        tipState = mutableState6;
    }
    @Override
    public final Object invoke() {
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginScreenKt$LoginScreen$sendSms$1$1$1(phoneState, smsSentState, errorState, loadingState, countdownState, resendState, tipState, null));
        return kotlin.Unit.INSTANCE;
    }
}
