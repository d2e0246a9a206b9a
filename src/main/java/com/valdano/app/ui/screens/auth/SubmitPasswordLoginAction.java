/*
 * Starts the password login as a coroutine in the given scope on each invocation. It hands over
 * the remember-account choice, the user store, an Android context, the success callback and five
 * Compose states. The boolean and the callback are fixed when this object is built, while the
 * states are read by the coroutine at run time. invoke returns right after the launch, before any
 * login result exists.
 */
package com.valdano.app.ui.screens.auth;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.store.UserStore;

public final class SubmitPasswordLoginAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    /**
     * Stored as a plain value rather than a state, so later UI changes to the choice do not reach
     * this instance.
     */
    public final boolean rememberAccount;
    public final UserStore userStore;
    public final Context context;
    public final kotlin.jvm.functions.Function0 onLoginSuccess;
    public final MutableState accountState;
    public final MutableState passwordState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState visibilityState;
    public SubmitPasswordLoginAction(kotlinx.coroutines.CoroutineScope coroutineScope, boolean z, UserStore userStore, Context context, kotlin.jvm.functions.Function0 noArgAction, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        scope = coroutineScope;
        rememberAccount = z;
        this.userStore = userStore;
        this.context = context;
        onLoginSuccess = noArgAction;
        accountState = mutableState;
        passwordState = mutableState2;
        loadingState = mutableState3;
        errorState = mutableState4;
        visibilityState = mutableState5;
    }
    @Override
    public final Object invoke() {
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginScreenKt$LoginScreen$submitPasswordLogin$1$1$1(rememberAccount, userStore, context, onLoginSuccess, accountState, passwordState, loadingState, errorState, visibilityState, null));
        return kotlin.Unit.INSTANCE;
    }
}
