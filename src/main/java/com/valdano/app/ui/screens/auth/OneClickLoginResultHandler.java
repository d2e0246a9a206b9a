/*
 * Handles the token result that one-click login delivers. A usable token is handed, together with
 * the store, managers, callbacks and states, to a coroutine launched in scope. A missing or blank
 * token takes the fallback path: a long toast, the manager's action run on the main thread, the
 * loading flag cleared and the currently selected role passed to onFallback. The handler keeps no
 * state of its own; it writes loadingState and reads roleState, both shared with the screen.
 */
package com.valdano.app.ui.screens.auth;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.auth.OneClickLoginAction;
import com.valdano.app.data.auth.OneClickLoginManager;
import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.store.UserStore;

import kotlinx.coroutines.CoroutineScope;

import app.ui.compose.JavaComposeBridgeKt;
import kotlin.Unit;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

public final class OneClickLoginResultHandler implements Function1 {

    public final CoroutineScope scope;

    public final Context context;

    public final Function1 onFallback;

    public final MutableState roleState;

    public final OneClickLoginManager manager;

    public final MutableState loadingState;

    public final UserStore userStore;

    public final OneClickLoginManager fallbackManager;

    public final Function1 onSuccess;

    public final MutableState errorState;

    public OneClickLoginResultHandler(CoroutineScope scope, Context context, Function1 onFallback, MutableState roleState, OneClickLoginManager manager, MutableState loadingState, UserStore userStore, OneClickLoginManager fallbackManager, Function1 onSuccess, MutableState errorState) {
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
        Object result = obj;
        Unit unit = Unit.INSTANCE;
        // A null or blank value from resultGetOrNull takes the fallback branch. For example, a
        // token of three spaces is blank and falls back just as null does; resultExceptionOrNull
        // is only consulted in that branch.
        Object obj2 = JavaComposeBridgeKt.resultGetOrNull(result);
        String str = (String) obj2;
        MutableState mutableState = this.loadingState;
        Context context = this.context;
        if (str == null || StringsKt.isBlank(str)) {
            Throwable error = JavaComposeBridgeKt.resultExceptionOrNull(result);
            if (error != null) {
                error.getMessage();
            }
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, OneClickLoginFallbackKt.ONE_CLICK_UNAVAILABLE_FALLBACK_TOAST, 1).show();
            OneClickLoginManager oneClickLoginManager = this.manager;
            if (oneClickLoginManager != null) {
                oneClickLoginManager.runOnMainThread(new OneClickLoginAction(oneClickLoginManager, 0));
            }
            // Loading is cleared before onFallback runs, so the fallback path starts with the busy
            // flag already reset.
            QuickLoginScreenKt.clearLoading(mutableState);
            this.onFallback.invoke((UserRole) this.roleState.getValue());
        } else {
            // Only a non-blank token reaches here. The handler returns at once, and the launched
            // coroutine carries on in scope on its own, also receiving onFallback, the role state,
            // the manager and the loading state.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new QuickLoginScreenKt$QuickLoginScreen$attemptLogin$3$1(str, this.userStore, this.fallbackManager, this.context, this.onSuccess, this.errorState, this.roleState, this.onFallback, this.manager, this.loadingState, null));
        }
        return unit;
    }
}
