/*
 * Keeps one QWxPay per activity and sends a WeChat Pay request built from server values. Each
 * toWxPay call drops the cached instance, so the next getInstance builds a fresh one. Errors are
 * reported only through the listener passed to that call.
 */
package com.pridelor.libbase.paylibrary.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat Pay request to the WeChat app through the OpenSDK. When WeChat is missing or too
 * old the listener gets error code 1, on which the pay page falls back to Alipay.
 */
public class QWxPay {
    public static final int NOT_INSTALLED = 1;
    public static final int SEND_FAILED = 2;

    private static QWxPay instance;
    private final Activity activity;
    private WxPayListener listener;

    private QWxPay(Activity activity) {
        this.activity = activity;
    }

    public static QWxPay getInstance(Activity activity) {
        // A different activity replaces the cached instance, so the returned instance always holds
        // the activity passed in.
        if (instance == null || instance.activity != activity) {
            instance = new QWxPay(activity);
        }
        return instance;
    }

    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr,
                        String timeStamp, String sign, WxPayListener listener) {
        this.listener = listener;
        if (instance == this) {
            instance = null;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        // The request is sent only when WeChat is installed and its supported API level reaches
        // the SDK's pay minimum; otherwise code 1 goes to the listener and no app is registered.
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            listener.onPayError(NOT_INSTALLED, "未安装微信或版本过低");
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // A false return from sendReq gives code 2; success and cancel are not reported from here.
        if (!api.sendReq(req)) {
            listener.onPayError(SEND_FAILED, "调起微信支付失败");
        }
    }

    public interface WxPayListener {
        void onPaySuccess();

        void onPayCancel(String message);

        void onPayError(int code, String message);
    }
}
