/*
 * One-click sign-in with the carrier number-auth SDK: asks for a login token for the SIM's number
 * and reports failed requests.
 */
package com.pridelor.libbase.login.utils;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

import java.util.HashMap;

public class OneClickAuthHelper {

    private static final String TAG = "OneClickAuthHelper";
    /**
     * Timeout in milliseconds for the SDK token calls, which TokenVerifier uses as well.
     */
    static final int TOKEN_TIMEOUT_MS = 5000;

    private final Activity activity;
    /**
     * Null until requestLoginToken runs; each request replaces it with the SDK instance bound to
     * that request's listener.
     */
    private PhoneNumberAuthHelper authHelper;

    public OneClickAuthHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestLoginToken(TokenResultListener listener, String type) {
        QLog.logDebug(TAG, "requestLoginToken " + type);
        // getInstance is called on every request so that the SDK reports to the listener given
        // this time; the type only goes into the debug log.
        authHelper = PhoneNumberAuthHelper.getInstance(activity, listener);
        authHelper.getLoginToken(activity, TOKEN_TIMEOUT_MS);
    }

    public PhoneNumberAuthHelper getAuthHelper() {
        return authHelper;
    }

    /**
     * Sends the SDK's msg, or the raw result, as the lgn_token_e event, then records the full
     * result as an SSOLoginError in the crash reports.
     */
    public static void reportTokenFailure(String result) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("msg", TokenVerifier.getErrorMessage(result));
        DataSdk.trackEvent(null, "lgn_token_e", event);
        CrashReportUtil.reportException(new SSOLoginError("one-click token failed: " + result));
    }
}
