/*
 * Adapts a one-click login token request to Runnable. run forwards the held login state, toggle
 * callback and result handler to requestToken on the held manager.
 */
package com.valdano.app.data.auth;

import app.ui.compose.MultiActionLambda;

import com.valdano.app.ui.screens.auth.LoginToggleAction;
import com.valdano.app.ui.screens.auth.OneClickLoginResultHandler;

/**
 * 把一键登录请求转交给 OneClickLoginManager。
 */
public final class OneClickLoginRunnable implements Runnable {

    public final OneClickLoginManager loginManager;

    /**
     * Passed through untouched as the first argument of requestToken.
     */
    public final MultiActionLambda loginState;

    public final LoginToggleAction loginCallback;

    public final OneClickLoginResultHandler navigator;

    public OneClickLoginRunnable(OneClickLoginManager loginManager, MultiActionLambda loginState, LoginToggleAction loginCallback, OneClickLoginResultHandler navigator) {
        this.loginManager = loginManager;
        this.loginState = loginState;
        this.loginCallback = loginCallback;
        this.navigator = navigator;
    }

    @Override
    public void run() {
        OneClickLoginManager.Companion companion = OneClickLoginManager.Companion;
        OneClickLoginManager loginManager = this.loginManager;
        MultiActionLambda loginState = this.loginState;
        LoginToggleAction loginCallback = this.loginCallback;
        OneClickLoginResultHandler navigator = this.navigator;
        // All references are fixed at construction, so every run issues a request with the same
        // state, callback and handler.
        loginManager.requestToken(loginState, loginCallback, navigator);
    }
}
