package com.valdano.app.data.pay;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valdano.app.util.AppLogger;

import kotlin.jvm.functions.Function1;

@StabilityInferred(parameters = 0)
public final class WechatPayHelper {
    public static final int $stable = 8;
    private static Function1 pendingCallback;

    public static final WechatPayHelper INSTANCE = new WechatPayHelper();

    private WechatPayHelper() {
    }

    /** Hands a WeChat pay result ([errCode], 0 means success) to the pending callback once. */
    public static void onPayResult(int errCode) {
        boolean success = true;
        if (errCode != 0) {
            success = false;
        }
        if (!success) {
            AppLogger.e("WechatPay onPayResult errCode=" + errCode, 6, null);
        }
        // The callback is cleared before it runs, so it fires at most once; a result arriving with
        // nothing pending is logged if failed, then dropped.
        Function1 cb = pendingCallback;
        pendingCallback = null;
        if (cb != null) {
            cb.invoke(success);
        }
    }
}
