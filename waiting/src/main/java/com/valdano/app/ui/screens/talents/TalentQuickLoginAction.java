package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.State;

import base.UnitValue;
import functions.NoArgAction;
import functions.ValueCallback2;

/**
 * Click handler that runs onLoggedIn when the user is logged in, and otherwise asks for login with
 * the tag "quick_login".
 */
public final class TalentQuickLoginAction implements NoArgAction {
    public final int kind;
    public final NoArgAction onLoggedIn;
    public final ValueCallback2 onLoginRequired;
    public final State loginState;

    public TalentQuickLoginAction(ValueCallback2 onLoginRequired, NoArgAction onLoggedIn, State loginState, int kind) {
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
        return UnitValue.INSTANCE;
    }
}
