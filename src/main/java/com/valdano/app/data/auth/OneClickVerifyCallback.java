/*
 * Runs once one-click verification has produced a TokenRet. It first hides the loading view and
 * closes the authorization page. Only while the manager is not released and its activity is usable
 * does it report anything, choosing one of three callbacks from the result code. Every path
 * returns Unit, so outcomes reach the caller only through those callbacks.
 */
package com.valdano.app.data.auth;


import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.model.TokenRet;

import app.ui.compose.JavaComposeBridgeKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** 关闭授权页后按返回码分发：用户取消、改用其他登录方式，其余情况回调失败。 */
public final class OneClickVerifyCallback implements Function0 {

    public final OneClickLoginManager loginManager;

    public final PhoneNumberAuthHelper authHelper;

    public final TokenRet tokenRet;

    public final Function0 onUserCancel;

    public final Function0 onFallbackLogin;

    public final Function1 onFailure;

    public final OneClickLoginManager.OneClickUnavailableException unavailableException;

    public OneClickVerifyCallback(OneClickLoginManager loginManager, PhoneNumberAuthHelper authHelper, TokenRet tokenRet, Function0 onUserCancel, Function0 onFallbackLogin, Function1 onFailure, OneClickLoginManager.OneClickUnavailableException unavailableException) {
        this.loginManager = loginManager;
        this.authHelper = authHelper;
        this.tokenRet = tokenRet;
        this.onUserCancel = onUserCancel;
        this.onFallbackLogin = onFallbackLogin;
        this.onFailure = onFailure;
        this.unavailableException = unavailableException;
    }

    @Override
    public Object invoke() {
        OneClickLoginManager.Companion companion = OneClickLoginManager.Companion;
        PhoneNumberAuthHelper authHelper = this.authHelper;
        OneClickLoginManager loginManager = this.loginManager;
        // Each UI call has its own try block that swallows the exception, so a failure while
        // hiding the loading view still lets quitLoginPage run, and neither call can stop the
        // dispatch below.
        try {
            authHelper.hideLoginLoading();
        } catch (Exception e) {
        }
        try {
            authHelper.quitLoginPage();
        } catch (Exception e2) {
        }
        // If the manager is released or the activity is unusable, no callback fires at all, so a
        // caller may never be notified.
        if (!OneClickLoginManager.isReleased(loginManager) && loginManager.isActivityUsable()) {
            TokenRet tokenRet = this.tokenRet;
            // A null TokenRet or a null code skips the switch and ends in onFailure.
            String code = tokenRet != null ? tokenRet.getCode() : null;
            if (code != null) {
                // 700001 calls onUserCancel, and 700000, 700010 and 700011 call onFallbackLogin.
                // Each returns at once, so failure is not also reported, and any other code falls
                // through to onFailure.
                switch (code) {
                    case "700000":
                        this.onFallbackLogin.invoke();
                        return Unit.INSTANCE;
                    case "700001":
                        this.onUserCancel.invoke();
                        return Unit.INSTANCE;
                    case "700010":
                        this.onFallbackLogin.invoke();
                        return Unit.INSTANCE;
                    case "700011":
                        this.onFallbackLogin.invoke();
                        return Unit.INSTANCE;
                }
            }
            // The failure carries the exception given at construction, not anything derived from
            // the code, after passing through JavaComposeBridgeKt.resultFailure.
            Object result = JavaComposeBridgeKt.resultFailure(this.unavailableException);
            this.onFailure.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
