package com.mobile.auth.gatewayauth;

/** Stand-in for the one-click number login SDK's TokenResultListener: each answer is a TokenRet in JSON. */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
