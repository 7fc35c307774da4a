/*
 * Runs WeChat login for SsoLoginManager. attach creates and registers the SDK API object.
 * setCallback then either shows a QR-code dialog or sends an auth request that carries a fresh
 * random state. The SDK's reply reaches onAuthResponse through eventHandler, which checks the
 * state. It then trades the returned code for an access token and the token for the user profile,
 * with each HTTP call on a background thread via ThreadUtils. The results of those calls are
 * posted back to the main thread and reported to the listener stored by setCallback as onSuccess
 * with a profile map, onCancel or onError. authState is the only state kept between sending a
 * request and handling its reply.
 */
package com.pridelor.libbase.login.sso.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.base.activity.BaseActivity;
import com.pridelor.libbase.login.QrLoginDialog;
import com.pridelor.libbase.login.sso.LoginListener;
import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.LoginType;
import com.pridelor.libbase.login.sso.utils.AuthUtils;
import com.pridelor.libbase.login.sso.utils.ThreadUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeixinLoginHandler extends BaseSsoHandler {
    private static final String TAG = "WXHandlerTAG";
    private static final SecureRandom STATE_RANDOM = new SecureRandom();
    private IWXAPI api;
    /**
     * Set for each auth request in setCallback and cleared when an ERR_OK reply arrives, so one
     * state can match at most one reply.
     */
    private String authState;
    private IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {

        }

        @Override
        public void onResp(BaseResp resp) {
            // Casts every reply to SendAuth.Resp; the only request this class sends is a
            // SendAuth.Req.
            onAuthResponse((SendAuth.Resp) resp);
        }
    };
    private QrLoginDialog qrDialog;

    private static String newAuthState() {
        // 16 random bytes become 32 lowercase hex characters; masking with 0xff maps each byte to
        // 0..255 so it prints as exactly two digits, e.g. byte -1 gives 255, printed "ff".
        byte[] bytes = new byte[16];
        STATE_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private void notifySuccess(Map authResultMap) {
        if (callback != null) {
            callback.onSuccess(LoginType.WEIXIN, authResultMap);
        }
    }

    private void fetchAccessToken(StringBuilder accessTokenUrl) {
        // Runs on the background task that getAccessToken schedules; the JSON reply is flattened
        // into a string map.
        String result = AuthUtils.requestUrl(accessTokenUrl.toString());
        Map<String, String> authResutlMap = AuthUtils.jsonToMap(result);
        if (authResutlMap.size() > 0) {
            // WeChat reports a failure as a body with errcode and errmsg; for example, code 1 with
            // message "x" becomes "weixin access_token error (1):x".
            if (authResutlMap.get("errcode") != null) {
                CharSequence error = TextUtils.concat("weixin access_token error (", String.valueOf(authResutlMap.get("errcode")), "):", authResutlMap.get("errmsg"));
                QLog.logError(TAG, "get access_token error :" + error);
                ThreadUtils.runOnMainThread(() -> notifyError(error));
            } else {
                QLog.logDebug(TAG, "get access_token success");
                // Still on the background thread; fetchUserInfo schedules the profile request as a
                // further background task.
                fetchUserInfo(authResutlMap);
            }
        } else {
            QLog.logError(TAG, "authResutlMap = null");
            ThreadUtils.runOnMainThread(() -> notifyNullAuthMap());
        }
    }

    private void notifyError(CharSequence error) {
        if (callback != null) {
            callback.onError(LoginType.WEIXIN, new Throwable(error.toString()));

        }
    }

    private void fetchUserInfo(Map<String, String> authResultMap) {
        QLog.logDebug(TAG,"getUserInfo");
        String openid = authResultMap.get("openid");
        String access_token = authResultMap.get("access_token");
        // Takes openid and access_token from the token reply; a missing key is appended as the
        // text "null" by StringBuilder.
        StringBuilder userInfoUrl = new StringBuilder("https://api.weixin.qq.com/sns/userinfo?");
        userInfoUrl.append("access_token=").append(access_token).append("&openid=").append(openid).append("&lang=zh_CN");
        ThreadUtils.runInBackground(() -> handleUserInfoResponse(userInfoUrl));

    }

    private void notifyNullAuthResult() {
        if (callback != null) {
            callback.onError(LoginType.WEIXIN, new Throwable("authResutlMap = null"));
        }
    }

    private void notifyAccessTokenError(CharSequence error) {
        if (callback != null) {
            callback.onError(LoginType.WEIXIN, new Throwable(error.toString()));
        }
    }

    private void handleUserInfoResponse(StringBuilder userInfoUrl) {
        String userInfoResult = AuthUtils.requestUrl(userInfoUrl.toString());
        QLog.logDebug(TAG, "getUserInfo result : " + userInfoResult);
        // An empty body, or one starting with "##", is reported as an error without being parsed.
        if (TextUtils.isEmpty(userInfoResult) || userInfoResult.startsWith("##")) {
            ThreadUtils.runOnMainThread(() -> notifyNoAccessToken());
        } else {
            Map<String, String> userInfo = parseUserInfo(userInfoResult);
            // parseUserInfo returns an empty map when the body is not valid JSON, so size zero
            // means a parse failure; a map holding errcode means WeChat rejected the request.
            if (userInfo.size() > 0) {
                if (userInfo.containsKey("errcode")) {
                    CharSequence error = TextUtils.concat("weixin userinfo error (", String.valueOf(userInfo.get("errcode")), "):", userInfo.get("errmsg"));
                    QLog.logError(TAG, "get userinfo error : " + error);
                    ThreadUtils.runOnMainThread(() -> notifyUserInfoError(error));
                } else {
                    QLog.logDebug(TAG, "get userinfo success");
                    ThreadUtils.runOnMainThread(() -> notifySuccess(userInfo));
                }
            } else {
                QLog.logError(TAG, "parseUserInfo = null");
                ThreadUtils.runOnMainThread(() -> notifyUserInfoParseError());
            }
        }
    }

    private void notifyNullAuthMap() {
        if (callback != null) {
            callback.onError(LoginType.WEIXIN, new Throwable("authResutlMap = null"));
        }
    }

    private void notifyUserInfoParseError() {
        if (callback != null) {
            callback.onError(LoginType.WEIXIN, new Throwable("parseUserInfo = null"));
        }
    }

    private void handleAccessTokenResponse(StringBuilder accessTokenUrl) {
        String result = AuthUtils.requestUrl(accessTokenUrl.toString());
        Map<String, String> authResutlMap = AuthUtils.jsonToMap(result);
        if (authResutlMap.size() > 0) {
            if (authResutlMap.get("errcode") != null) {
                CharSequence error = TextUtils.concat("weixin access_token error (", String.valueOf(authResutlMap.get("errcode")), "):", authResutlMap.get("errmsg"));
                QLog.logError(TAG, "get access_token error :" + error);
                ThreadUtils.runOnMainThread(() -> notifyAccessTokenError(error));
            } else {
                QLog.logDebug(TAG, "get access_token success");
                fetchUserInfo(authResutlMap);
            }
        } else {
            QLog.logError(TAG, "authResutlMap = null");
            ThreadUtils.runOnMainThread(() -> notifyNullAuthResult());
        }

    }

    private void notifyNoAccessToken() {
        if (callback != null) {
            callback.onError(LoginType.WEIXIN, new Throwable("get access_token result = null"));
        }
    }

    private void notifyUserInfoError(CharSequence error) {
        if (callback != null) {
            callback.onError(LoginType.WEIXIN, new Throwable(error.toString()));
        }
    }

    private Map<String, String> parseUserInfo(String userInfoResult) {
        Map userInfo = new HashMap<String, String>();

        try {
            JSONObject json = new JSONObject(userInfoResult);
            // An error body is passed on as only errcode and errmsg, so handleUserInfoResponse can
            // report it.
            if (json.has("errcode")) {
                userInfo.put("errcode", json.optString("errcode"));
                userInfo.put("errmsg", json.optString("errmsg"));
                return userInfo;
            }
            // Renames WeChat's fields to the listener's keys: nickname to name, headimgurl to
            // iconurl, and sex to gender through convertGender. optString yields "" for any field
            // that is absent.
            userInfo.put("openid", json.optString("openid"));
            userInfo.put("name", json.optString("nickname"));
            userInfo.put("iconurl", json.optString("headimgurl"));
            String gender = json.optString("sex");
            userInfo.put("gender", normalizeGender(gender));
            userInfo.put("unionid", json.optString("unionid"));
            return userInfo;

        } catch (Throwable e) {
            QLog.logError(TAG, "parseUserInfo error : " + e.getMessage());
            return Collections.emptyMap();
        }
    }

    public void setQrDialog(QrLoginDialog dialog) {
        this.qrDialog = dialog;
    }

    public IWXAPI getApi() {
        return api;
    }

    public QrLoginDialog getQrDialog() {
        return qrDialog;
    }

    @Override
    public void attach(Context context, SsoConfig.ProviderConfig config) {
        super.attach(context, config);
        // Built from the manager's stored context, not the one passed in, and created and
        // registered again on every attach, that is, on each prepareLogin and startLogin.
        api = WXAPIFactory.createWXAPI(SsoLoginManager.getInstance().getContext(), config.getAppId(), true);
        api.registerApp(config.getAppId());

    }

    @Override
    public void setCallback(LoginListener callback) {
        super.setCallback(callback);
        // startLogin set this flag from its isQrCodeLogin argument just before calling here.
        if (providerConfig.isQrCodeLogin()) {
            QLog.logDebug(TAG, "微信二维码登录 , 跳转倒二维码页面");
            Activity activity = activityRef != null ? activityRef.get() : null;
            // The dialog needs a live activity, and the cast expects a BaseActivity; when the
            // activity is gone nothing is shown and the listener gets onError.
            if (activity != null && !activity.isFinishing()) {
                qrDialog = QrLoginDialog.newInstance8();
                qrDialog.show(((BaseActivity) activity).getSupportFragmentManager(), "QrcodeDialog");
            } else {
                QLog.logError(TAG, "activity 已经销毁");
                if (callback != null) {
                    callback.onError(LoginType.WEIXIN, new Throwable("activity is finished"));
                }
            }
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = BaseSsoHandler.scope;
            // Each request gets a new state that replaces any earlier one, so only the reply to
            // the latest request can pass the check in onAuthResponse.
            authState = newAuthState();
            req.state = authState;
            QLog.logDebug(TAG, "调起微信授权");
            api.sendReq(req);
        }

    }

    /**
     * Exposes the handler so the component that receives WeChat's replies can route them into
     * onAuthResponse.
     */
    public IWXAPIEventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * Same token exchange as requestAccessTokenFromConfig, but with an app ID and secret supplied
     * by the caller; both paths continue into fetchUserInfo.
     */
    public void getAccessToken(String code, String appId, String secret) {
        QLog.logDebug(TAG, "getAuthWithCode 开始获取token");
        StringBuilder accessTokenUrl = new StringBuilder("https://api.weixin.qq.com/sns/oauth2/access_token?");
        accessTokenUrl.append("appid=").append(appId).append("&secret=").
                append(secret).append("&code=").append(code).append("&grant_type=authorization_code");
        ThreadUtils.runInBackground(() -> fetchAccessToken(accessTokenUrl));

    }


    @Override
    public boolean isAvailable() {
        // False until attach has created the API object, and also false when the WeChat app is not
        // installed.
        return api != null && api.isWXAppInstalled();
    }

    /**
     * The configured app key is sent as the secret in the token request.
     */
    public void requestAccessTokenFromConfig(String code) {
        QLog.logDebug(TAG, "getAuthWithCode 开始获取token");
        StringBuilder accessTokenUrl = new StringBuilder("https://api.weixin.qq.com/sns/oauth2/access_token?");
        accessTokenUrl.append("appid=").append(providerConfig.getAppId()).append("&secret=").
                append(providerConfig.getAppKey()).append("&code=").append(code).append("&grant_type=authorization_code");
        ThreadUtils.runInBackground(() -> handleAccessTokenResponse(accessTokenUrl));

    }

    public void onAuthResponse(SendAuth.Resp resp) {
        int errCode = resp.errCode;
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            // The state is read and cleared before the comparison, so a duplicate reply fails; a
            // null value means no request is pending.
            String expectedState = authState;
            authState = null;
            if (expectedState == null || !expectedState.equals(resp.state)) {
                QLog.logError(TAG, "weixin auth state mismatch");
                if (callback != null) {
                    callback.onError(LoginType.WEIXIN, new Throwable("weixin auth state mismatch"));
                }
                return;
            }
            QLog.logDebug(TAG, "微信授权成功");
            // The code is exchanged on a background thread, and this method returns at once.
            requestAccessTokenFromConfig(resp.code);

        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            QLog.logDebug(TAG, "微信授权取消");
            if (callback != null) {
                callback.onCancel(LoginType.WEIXIN);
            }
        } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            QLog.logDebug(TAG, "微信授权拒绝");
            if (callback != null) {
                callback.onCancel(LoginType.WEIXIN);
            }
        } else {
            // Any other code becomes onError; for example, code 7 with errStr "x" gives "weixin
            // auth error (7):x".
            CharSequence error = TextUtils.concat("weixin auth error (", String.valueOf(errCode), "):", resp.errStr);
            QLog.logError(TAG, "微信授权失败 : " + error);
            if (callback != null) {
                callback.onError(LoginType.WEIXIN, new Throwable(error.toString()));
            }
        }
    }
}
