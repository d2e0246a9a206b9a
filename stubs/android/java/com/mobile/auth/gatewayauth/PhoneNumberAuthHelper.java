package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the one-click number login SDK's PhoneNumberAuthHelper. There is no carrier gateway
 * here, so the environment check and every token request fail on the listener, as the SDK's TokenRet
 * JSON: "600007" when the device has no ready SIM card, else "600004" (no carrier configuration can be
 * had). It never hands out a token and never shows an auth page, so the app takes its SMS login.
 */
public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_AUTH = 1;

    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper instance;

    private final Context context;

    private volatile TokenResultListener listener;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context.getApplicationContext());
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** There is no service to present the app's key to. */
    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable(int serviceType) {
        answerUnavailable();
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        answerUnavailable();
    }

    /** No auth page is ever shown, so there is no loading view or page to close. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    /** Like the SDK, answers later and not inside the call; here on the main thread. */
    private void answerUnavailable() {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        boolean simReady = telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
        Map<String, String> ret = new LinkedHashMap<>();
        ret.put("code", simReady ? "600004" : "600007");
        ret.put("msg", simReady ? "获取运营商配置信息失败" : "未检测到sim卡");
        String json = new Gson().toJson(ret);
        TokenResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onTokenFailed(json);
            }
        });
    }
}
