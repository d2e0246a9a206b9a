/*
 * Runs an action behind a login check. If the login state reports a logged-in user, it calls
 * onLoggedIn; if not, it asks for login through onLoginRequired with the source tag quick_login.
 * The stored kind is not read by invoke.
 */
package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TalentQuickLoginAction implements Function0 {
    public final int kind;
    public final Function0 onLoggedIn;
    public final Function1 onLoginRequired;
    public final State loginState;

    public TalentQuickLoginAction(Function1 onLoginRequired, Function0 onLoggedIn, State loginState, int kind) {
        this.kind = kind;
        this.onLoginRequired = onLoginRequired;
        this.onLoggedIn = onLoggedIn;
        this.loginState = loginState;
    }

    @Override
    public final Object invoke() {
        if (TalentListScreenKt.isLoggedIn(this.loginState)) {
            this.onLoggedIn.invoke();
        } else if (this.onLoginRequired != null) {
            this.onLoginRequired.invoke("quick_login");
        }
        return Unit.INSTANCE;
    }
}
