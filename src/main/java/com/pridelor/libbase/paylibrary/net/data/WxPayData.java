/*
 * Holds the six values that QWxPay.toWxPay takes, one per getter; all are strings, timestamp
 * included, matching the string fields of the OpenSDK pay request.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * Answer of api/v1/goWxPay: the parameters of a WeChat Pay request.
 */
public class WxPayData {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
