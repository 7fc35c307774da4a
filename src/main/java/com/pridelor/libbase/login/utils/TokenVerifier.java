/*
 * Checks with the carrier number-auth SDK that the typed number is this SIM's (a verify token the
 * server checks), and reads the SDK's error text.
 */
package com.pridelor.libbase.login.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.json.JSONObject;

public class TokenVerifier {

    private final Activity activity;
    private PhoneNumberAuthHelper authHelper;

    public TokenVerifier(Activity activity) {
        this.activity = activity;
    }

    public void startVerify(TokenResultListener listener) {
        authHelper = PhoneNumberAuthHelper.getInstance(activity, listener);
        authHelper.getVerifyToken(OneClickAuthHelper.TOKEN_TIMEOUT_MS);
    }

    public PhoneNumberAuthHelper getAuthHelper() {
        return authHelper;
    }

    // The "msg" of the SDK's JSON result, or the text itself when it is not JSON.
    public static String getErrorMessage(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(result);
            return json.optString("msg", result);
        } catch (Exception e) {
            return result;
        }
    }
}
