/*
 * Holds the two toast texts shown when one-click login cannot continue and the screen falls back
 * to another login path.
 */
package com.valdano.app.ui.screens.auth;

public final class OneClickLoginFallbackKt {

    public static final String ONE_CLICK_UNAVAILABLE_FALLBACK_TOAST = "本机号码获取失败，已切换到验证码登录";

    public static final String ONE_CLICK_LOGIN_FAILED_FALLBACK_TOAST = "一键登录未成功，已切换到验证码登录";
}
