// Stand-in for the carrier one-click number-auth SDK: with a ready SIM card it answers a token request with
// code 600000 and a fresh token (the app's server checks it); without one it fails with code 600007, as the SDK does.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PhoneNumberAuthHelper {

    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_NO_SIM = "600007";

    private final Context context;
    private TokenResultListener listener;
    private boolean loginPageShown;
    private boolean loadingShown;

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(context, listener);
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * The secret is ignored in this stub, whereas the real SDK needs it to authenticate the app
     * before it grants any token.
     */
    public void setAuthSDKInfo(String secret) {
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean checkEnvAvailable() {
        TelephonyManager tm = telephony();
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    // CMCC, CUCC or CTCC from the SIM operator code, empty without a SIM.
    public String getCurrentCarrierName() {
        TelephonyManager tm = telephony();
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null || op.isEmpty()) {
            return "";
        }
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return "";
        }
    }

    private void answer() {
        final String json;
        final boolean ok = checkEnvAvailable();
        try {
            JSONObject result = new JSONObject();
            if (ok) {
                result.put("code", CODE_SUCCESS);
                result.put("msg", "success");
                result.put("token", UUID.randomUUID().toString().replace("-", ""));
            } else {
                result.put("code", CODE_NO_SIM);
                result.put("msg", "no SIM card");
            }
            json = result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onTokenSuccess(json);
            } else {
                listener.onTokenFailed(json);
            }
        });
    }

    /**
     * This stub draws no login page and does not use the timeout, and its token is a random UUID;
     * the real SDK opens its one-click login page and takes the token from the carrier.
     */
    public void getLoginToken(Context context, int timeout) {
        loginPageShown = checkEnvAvailable();
        answer();
    }

    public void getVerifyToken(int timeout) {
        answer();
    }

    public void hideLoginLoading() {
        loadingShown = false;
    }

    public void quitLoginPage() {
        loginPageShown = false;
    }

    public boolean isLoginPageShown() {
        return loginPageShown;
    }
}
