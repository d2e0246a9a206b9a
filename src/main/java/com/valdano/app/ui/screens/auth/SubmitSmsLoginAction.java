/*
 * Starts the SMS-code login as a coroutine on each invocation. It passes the user store, an
 * Android context, the success callback and six Compose states for phone, code, agreement,
 * loading, error and dialog. Nothing is checked here; any validation of phone, code or agreement
 * happens in the launched body. invoke returns as soon as the coroutine is launched, and loading,
 * error and dialog changes arrive later through the states.
 */
package com.valdano.app.ui.screens.auth;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.store.UserStore;

public final class SubmitSmsLoginAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final UserStore userStore;
    public final Context context;
    public final kotlin.jvm.functions.Function0 onLoginSuccess;
    public final MutableState phoneState;
    public final MutableState codeState;
    public final MutableState agreedState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState dialogState;
    /**
     * All six states share the MutableState type. Their order here and in the coroutine
     * constructor must match, or values land in the wrong slot without a compile error.
     */
    public SubmitSmsLoginAction(kotlinx.coroutines.CoroutineScope coroutineScope, UserStore userStore, Context context, kotlin.jvm.functions.Function0 noArgAction, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        scope = coroutineScope;
        this.userStore = userStore;
        this.context = context;
        onLoginSuccess = noArgAction;
        phoneState = mutableState;
        codeState = mutableState2;
        agreedState = mutableState3;
        loadingState = mutableState4;
        errorState = mutableState5;
        dialogState = mutableState6;
    }
    @Override
    public final Object invoke() {
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginScreenKt$LoginScreen$submitLogin$1$1$1(userStore, context, onLoginSuccess, phoneState, codeState, agreedState, loadingState, errorState, dialogState, null));
        return kotlin.Unit.INSTANCE;
    }
}
