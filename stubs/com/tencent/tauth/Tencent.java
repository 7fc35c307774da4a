// Stand-in for the QQ Open SDK (not served by the registry): sign-in goes through the QQ app, so it is supported
// only where the QQ app is installed; elsewhere login answers with the SDK's "QQ not installed" error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.connect.auth.QQToken;

/**
 * Login here only starts an activity for result with request code 11101, and onActivityResultData
 * hands the listener the raw response string, unlike the QQ SDK, which delivers a JSON object;
 * tokens are only stored in the QQToken.
 */
public class Tencent {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int ERROR_NOT_INSTALLED = -6;

    private static boolean permissionGranted;
    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = new QQToken(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSupportSSOLogin(Activity activity) {
        try {
            (activity != null ? activity : context).getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return permissionGranted;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        if (!isSupportSSOLogin(activity)) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            return ERROR_NOT_INSTALLED;
        }
        Intent intent = new Intent("com.tencent.mobileqq.action.SSO_LOGIN");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra("scope", scope);
        activity.startActivityForResult(intent, 11101);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != 11101) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("response") == null) {
            listener.onCancel();
        } else {
            listener.onComplete(data.getStringExtra("response"));
        }
        return true;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }
}
