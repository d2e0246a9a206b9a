package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

/** Stand-in for the one-click number login SDK's TokenRet: the result code, message and token of one answer. */
public class TokenRet {

    private String code;

    private String msg;

    private String token;

    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
