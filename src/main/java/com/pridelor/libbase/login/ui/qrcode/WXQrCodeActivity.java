/*
 * Shows a WeChat login QR code so a user can authorize this app by scanning it with another
 * device. onCreate looks up the WEIXIN handler in LoginManager and, if there is one, runs
 * requestAuth on a background thread. requestAuth fetches an access token, then an SDK ticket,
 * signs a nonce and timestamp, and starts DiffDevOAuth.auth. The listener decodes the QR image and
 * posts it to the main thread for the ImageView. On success it hands the result to the handler;
 * otherwise it reports an error to the handler's callback, and either way it closes the page.
 * onDestroy removes the listeners and detaches the OAuth object.
 */
package com.pridelor.libbase.login.ui.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.sso.LoginListener;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.LoginType;
import com.pridelor.libbase.login.sso.handler.BaseSsoHandler;
import com.pridelor.libbase.login.sso.handler.WeixinLoginHandler;
import com.pridelor.libbase.login.sso.utils.ThreadUtils;
import com.pridelor.libbase.login.utils.AuthSignUtils;
import com.pridelor.libbase.login.utils.WxAuthUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

public class WXQrCodeActivity extends AppCompatActivity {
    private static final String TAG = "WXQrCodeActivityTAG";

    private ImageView qrCodeImageView;
    /**
     * Set once in onCreate and read later from the background thread and the OAuth listener, so it
     * must be non-null before startLogin runs.
     */
    public WeixinLoginHandler wxHandler = null;  // 微信登录处理器

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_qrcode_activity);

        qrCodeImageView = findViewById(R.id.iv_login_code);

        // The handler registered for WEIXIN must be a WeixinLoginHandler, or this cast throws
        // ClassCastException.
        wxHandler = (WeixinLoginHandler) SsoLoginManager.getInstance().getHandler(LoginType.WEIXIN);
        if (wxHandler == null) {
            QLog.logInfo(TAG, "mWxHandler = null");
            // 处理器为空时无法回调，直接关闭页面
            finish();
            return;
        }
        startLogin();
    }

    /**
     * Assigned only after both the token and the ticket have been fetched, so it stays null if the
     * page closes earlier; onDestroy checks for that.
     */
    private IDiffDevOAuth diffDevOAuth;

    /**
     * Static accessor that the anonymous OAuthListener's showBitmap uses to reach the image view.
     */
    public static ImageView getQrCodeImageView(WXQrCodeActivity activity) {
        return activity.qrCodeImageView;
    }

    private void startLogin() {
        // requestAuth makes the token and ticket requests, so it runs off the main thread.
        ThreadUtils.runInBackground(this::requestAuth);
    }

    private void requestAuth() {

        String appId = wxHandler.providerConfig.getAppId();
        String appSecret = wxHandler.providerConfig.getAppKey();
        String scope = BaseSsoHandler.scope;
        // Step one of three: a null or empty token sends an error to the callback, if one is set,
        // and closes the page without showing a QR code.
        String accessToken = WxAuthUtils.getAccessToken(appId, appSecret);
        if (TextUtils.isEmpty(accessToken)) {
            QLog.logInfo(TAG, "获取accessToken 失败");
            LoginListener callback = wxHandler.callback;
            if (callback != null) {
                callback.onError(LoginType.WEIXIN, new Throwable("获取accessToken 失败"));
            }
            finish();
            return;
        }

        // The ticket request needs the token from the previous step, so the order is fixed.
        String sdkTicket = WxAuthUtils.getSdkTicket(appId, accessToken);
        if (TextUtils.isEmpty(sdkTicket)) {
            QLog.logInfo(TAG, "获取sdkTicket 失败");
            LoginListener callback = wxHandler.callback;
            if (callback != null) {
                callback.onError(LoginType.WEIXIN, new Throwable("获取sdkTicket 失败"));
            }
            finish();
            return;
        }

        String noncestr = AuthSignUtils.generateNonce(10);  // 随机字符串
        // System.currentTimeMillis gives milliseconds, and the same value is passed as a string to
        // both createSignature and auth.
        long timestamp = System.currentTimeMillis();  // 使用当前时间戳
        String timestampStr = String.valueOf(timestamp);

        // The signature covers appId, scope, nonce, ticket and timestamp, so auth below must
        // receive exactly the same nonce and timestamp strings.
        String signature = AuthSignUtils.createSignature(appId, scope, noncestr, sdkTicket, timestampStr);
        // 生成二维码
        QLog.logInfo(TAG, "生成微信二维码");
        diffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        diffDevOAuth.auth(appId, scope, noncestr, timestampStr, signature, new OAuthListener() {
            @Override
            public void onAuthFinish(OAuthErrCode oAuthErrCode, String s) {
                Log.d(TAG, "onAuthFinish oAuthErrCode : " + oAuthErrCode.toString());
                Log.d(TAG, "onAuthFinish result : " + s);

                // Compares numeric codes rather than enum identity; on success, s is the result
                // string that is passed to the handler.
                if (oAuthErrCode.getCode() == OAuthErrCode.WechatAuth_Err_OK.getCode()) {
                    // The handler continues the login with s; the page closes straight away and
                    // does not wait for that to finish.
                    wxHandler.requestAccessTokenFromConfig(s);
                    finish();
                    return;
                }

                // For every non-OK code, the result string s becomes the Throwable message.
                if (wxHandler.callback != null) {
                    Throwable throwable = new Throwable(s);
                    wxHandler.callback.onError(LoginType.WEIXIN, throwable);
                }

                finish();
            }

            @Override
            public void onAuthGotQrcode(String qrCodeUrl, byte[] qrCodeBytes) {
                Log.d(TAG, "onAuthGotQrcode");
                // Null or empty image bytes leave the view unchanged.
                if (qrCodeBytes != null && qrCodeBytes.length > 0) {
                    // BitmapFactory returns null for bytes it cannot decode, and
                    // setImageBitmap(null) then clears the image.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(qrCodeBytes, 0, qrCodeBytes.length);
                    // The view update is posted to the main thread because this callback is not
                    // assumed to run there.
                    ThreadUtils.runOnMainThread(() -> showBitmap(bitmap));
                }
            }

            @Override
            public void onQrcodeScanned() {
                //二维码被成功扫描
                Log.d(TAG, "onQrcodeScanned");
            }

            private void showBitmap(Bitmap bitmap) {
                getQrCodeImageView(WXQrCodeActivity.this).setImageBitmap(bitmap);
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the page closed before auth was started.
        if (diffDevOAuth != null) {
            diffDevOAuth.removeAllListeners();
            diffDevOAuth.detach();
        }
    }
}
