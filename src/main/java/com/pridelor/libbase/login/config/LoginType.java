/*
 * The sign-in methods the app offers (the SSO layer has its own, smaller LoginType).
 */
package com.pridelor.libbase.login.config;

public enum LoginType {
    DEVICE,
    PHONE_ONE_LICK,
    PHONE_VERIFICATION_CODE,
    QQ,
    QQ_CODE,
    WEIXIN,
    WEIXIN_CODE
}
