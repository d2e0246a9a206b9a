package com.valdano.app.ui.screens.auth;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.auth.OneClickLoginAction;
import com.valdano.app.data.auth.OneClickLoginManager;
import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.store.UserStore;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

import runtime.ResultBox;
import runtime.UnitValue;
import runtime.ResultFailure;

import text.StringUtils;

import functions.ValueCallback2;

/**
 * Receives the token result of a one-click login request. A failure or a blank token falls back to
 * SMS-code login, and a usable token is handed to a login task.
 */
public final class OneClickLoginResultHandler implements ValueCallback2 {

    public final CoroutineScope scope;

    public final Context context;

    public final ValueCallback2 onFallback;

    public final MutableState roleState;

    public final OneClickLoginManager manager;

    public final MutableState loadingState;

    public final UserStore userStore;

    public final OneClickLoginManager fallbackManager;

    public final ValueCallback2 onSuccess;

    public final MutableState errorState;

    public OneClickLoginResultHandler(CoroutineScope scope, Context context, ValueCallback2 onFallback, MutableState roleState, OneClickLoginManager manager, MutableState loadingState, UserStore userStore, OneClickLoginManager fallbackManager, ValueCallback2 onSuccess, MutableState errorState) {
        this.scope = scope;
        this.context = context;
        this.onFallback = onFallback;
        this.roleState = roleState;
        this.manager = manager;
        this.loadingState = loadingState;
        this.userStore = userStore;
        this.fallbackManager = fallbackManager;
        this.onSuccess = onSuccess;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj) {
        ResultBox result = (ResultBox) obj;
        UnitValue unit = UnitValue.INSTANCE;
        Object obj2 = result.value;
        // A failure result is treated like a missing token, so both cases share the one fallback
        // path.
        String str = (String) (obj2 instanceof ResultFailure ? null : obj2);
        MutableState mutableState = this.loadingState;
        Context context = this.context;
        // The fallback runs in this order: toast, the manager action on the main thread, clear
        // loading, then report the current role to onFallback. Clearing loading lets the login
        // button respond again.
        if (str == null || StringUtils.isBlank(str)) {
            Throwable error = ResultBox.exceptionOrNull(result.value);
            if (error != null) {
                error.getMessage();
            }
            Toast.makeText(context, OneClickLoginFallbackKt.ONE_CLICK_UNAVAILABLE_FALLBACK_TOAST, 1).show();
            OneClickLoginManager oneClickLoginManager = this.manager;
            if (oneClickLoginManager != null) {
                oneClickLoginManager.runOnMainThread(new OneClickLoginAction(oneClickLoginManager, 0));
            }
            QuickLoginScreenKt.clearLoading(mutableState);
            this.onFallback.invoke((UserRole) this.roleState.getValue());
        } else {
            // Loading is not cleared on this path. The launched task receives loadingState
            // together with the token and both managers.
            CoroutineLauncher.launch(this.scope, null, null, new QuickLoginScreenKt$QuickLoginScreen$attemptLogin$3$1(str, this.userStore, this.fallbackManager, this.context, this.onSuccess, this.errorState, this.roleState, this.onFallback, this.manager, this.loadingState, null), 3);
        }
        return unit;
    }
}
