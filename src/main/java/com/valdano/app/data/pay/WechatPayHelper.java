package com.valdano.app.data.pay;

import androidx.compose.runtime.internal.StabilityInferred;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdano.app.data.model.PaymentResult;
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

    /**
     * Opens WeChat to pay with the server's prepay parameters. Returns false, opening nothing, when the
     * parameters are missing or WeChat is not installed; true once the request is handed to WeChat, whose
     * answer arrives later through onPayResult (the caller then asks the server about the order).
     */
    public static boolean pay(Context context, PaymentResult payment) {
        String appId = payment.getAppId();
        if (appId == null || appId.isEmpty() || payment.getPrepayId() == null) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        if (!api.isWXAppInstalled()) {
            AppLogger.e("WechatPay: WeChat is not installed", 6, null);
            return false;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = payment.getPartnerId();
        req.prepayId = payment.getPrepayId();
        req.packageValue = payment.getPackageValue();
        req.nonceStr = payment.getNonceStr();
        req.timeStamp = payment.getTimeStamp();
        req.sign = payment.getSign();
        return api.sendReq(req);
    }
}
