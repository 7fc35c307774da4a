/*
 * One-click phone binding with the carrier number-auth SDK: the same token request as sign-in,
 * for binding the SIM's number to the signed-in account.
 */
package com.pridelor.libbase.login.utils;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class OneKeyLoginManager {

    private final OneClickAuthHelper helper;

    public OneKeyLoginManager(Activity activity) {
        this.helper = new OneClickAuthHelper(activity);
    }

    public void login(TokenResultListener listener, String type) {
        helper.requestLoginToken(listener, type);
    }

    public PhoneNumberAuthHelper getLoginHelper() {
        return helper.getAuthHelper();
    }

    public static void reportTokenFailed(String result) {
        OneClickAuthHelper.reportTokenFailure(result);
    }
}
