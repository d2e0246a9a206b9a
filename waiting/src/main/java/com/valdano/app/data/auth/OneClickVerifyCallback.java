package com.valdano.app.data.auth;

import androidx.core.view.r0_2;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.model.TokenRet;

import core.Result;
import core.ResultFailure;
import core.UnitValue;

import functions.NoArgAction;
import functions.ValueCallback2;

/** 关闭授权页后按返回码分发：用户取消、改用其他登录方式，其余情况回调失败。 */
public final class OneClickVerifyCallback implements NoArgAction {

    public final OneClickLoginManager loginManager;

    public final PhoneNumberAuthHelper authHelper;

    public final TokenRet tokenRet;

    public final NoArgAction onUserCancel;

    public final NoArgAction onFallbackLogin;

    public final ValueCallback2 onFailure;

    public final OneClickLoginManager.OneClickUnavailableException unavailableException;

    public OneClickVerifyCallback(OneClickLoginManager loginManager, PhoneNumberAuthHelper authHelper, TokenRet tokenRet, NoArgAction onUserCancel, NoArgAction onFallbackLogin, ValueCallback2 onFailure, OneClickLoginManager.OneClickUnavailableException unavailableException) {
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
        // Each call has its own try, so a failure hiding the loading view still lets quitLoginPage
        // run. Exceptions from either call are dropped.
        try {
            authHelper.hideLoginLoading();
        } catch (Exception e) {
        }
        try {
            authHelper.quitLoginPage();
        } catch (Exception e2) {
        }
        // When the manager is released or the activity is unusable, no callback runs and the
        // result is never reported.
        if (!OneClickLoginManager.isReleased(loginManager) && loginManager.isActivityUsable()) {
            TokenRet tokenRet = this.tokenRet;
            String code = tokenRet != null ? tokenRet.getCode() : null;
            if (code != null) {
                switch (code) {
                    case "700000":
                        this.onFallbackLogin.invoke();
                        return UnitValue.INSTANCE;
                    case "700001":
                        this.onUserCancel.invoke();
                        return UnitValue.INSTANCE;
                    case "700010":
                        this.onFallbackLogin.invoke();
                        return UnitValue.INSTANCE;
                    case "700011":
                        this.onFallbackLogin.invoke();
                        return UnitValue.INSTANCE;
                }
            }
            // A null TokenRet, a null code, or any code not listed above ends here, and onFailure
            // receives a failed Result wrapping unavailableException.
            ResultFailure failure = r0_2.n(this.unavailableException);
            Result result = new Result(failure);
            this.onFailure.invoke(result);
        }
        return UnitValue.INSTANCE;
    }
}
