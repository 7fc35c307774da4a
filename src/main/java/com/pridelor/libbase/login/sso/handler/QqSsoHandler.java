/*
 * Runs QQ login through the Tencent SDK in stages. attach creates the Tencent instance, and
 * setCallback builds the auth listener and launches the SDK login. The host Activity must forward
 * onActivityResult so the SDK can deliver its result to that listener. On success the listener
 * parses the token response, calls the OAuth "me" endpoint on a background thread to read the
 * unionid, and stores the token and openid on the instance; fetchUserInfo then requests the
 * profile and builds a map of openid, unionid, name, iconurl and gender. Every error, cancel and
 * final result is posted to the main thread before it reaches the LoginListener.
 */
package com.pridelor.libbase.login.sso.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridelor.libbase.login.QrLoginDialog;
import com.pridelor.libbase.login.sso.LoginListener;
import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.LoginType;
import com.pridelor.libbase.login.sso.utils.AuthUtils;
import com.pridelor.libbase.login.sso.utils.ThreadUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ 登录处理实现类。
 * <p>
 * 继承自抽象基类 {@link com.pridelor.libbase.login.sso.handler.BaseSsoHandler}，负责处理 QQ SDK 特定的授权和数据请求逻辑。
 * </p>
 */
public class QqSsoHandler extends BaseSsoHandler {

    private static final String TAG = "QQHandlerTAG";
    private Tencent tencent;
    /**
     * Kept so onActivityResult can hand the SDK result to the same listener the login started
     * with; it stays null until setCallback gets past the tencent check.
     */
    private IUiListener listener;

    /**
     * 处理登录或请求过程中出现的错误。
     * <p>
     * 记录错误日志，切换至主线程，并调用 {@code callback.onError} 通知上层。
     * </p>
     *
     * @param msg 错误信息。
     */
    public void handleError(String msg) {
        QLog.logError(TAG, msg);
        // The log is written on the calling thread, but the callback is posted, so background
        // callers such as handleAccessToken still report on the main thread.
        ThreadUtils.runOnMainThread(() -> {
            notifyError(msg);
        });
    }

    /**
     * 处理用户取消登录操作。
     */
    public void handleCancel() {
        ThreadUtils.runOnMainThread(() -> {
            notifyCancel();
        });
    }

    /**
     * 将错误结果通知给回调。
     *
     * @param msg 错误信息。
     */
    private void notifyError(String msg) {
        // With a null callback the error is dropped without notice.
        if (callback != null) {
            callback.onError(LoginType.QQ, new Throwable(msg));
        }
    }

    /**
     * 将取消结果通知给回调。
     */
    private void notifyCancel() {
        if (callback != null) {
            callback.onCancel(LoginType.QQ);
        }
    }

    /**
     * 绑定上下文并初始化 Tencent SDK 实例。
     *
     * @param context        通常是 Activity。
     * @param providerConfig 包含当前平台配置信息。
     */
    @Override
    public void attach(Context context, SsoConfig.ProviderConfig providerConfig) {
        super.attach(context, providerConfig);
        // Runs before createInstance on every attach, so the flag is already set when the SDK
        // instance is built.
        Tencent.setIsPermissionGranted(true);
        // 初始化 Tencent 实例
        tencent = Tencent.createInstance(this.providerConfig.getAppId(), context);
    }

    /**
     * 设置回调接口并发起 QQ 授权登录。
     *
     * @param callback 登录回调接口。
     */
    @Override
    public void setCallback(LoginListener callback) {
        super.setCallback(callback);
        // setCallback also starts the login, so it must come after attach; if attach never ran,
        // tencent is null and an error is reported instead.
        if (tencent == null) {
            handleError("tencent 初始化异常");
            return;
        }
        // Each call makes a new listener that replaces the old one, so onActivityResult only feeds
        // the latest login attempt.
        listener = createAuthListener();
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null && !activity.isFinishing()) {
            QLog.logError(TAG, "调起qq授权");
            // The flag from the provider config is written onto the host Activity's own Intent
            // before the SDK is launched.
            activity.getIntent().putExtra("KEY_FORCE_QR_LOGIN", providerConfig.isQrCodeLogin());
            tencent.login(activity, "all", listener, true);
        } else {
            handleError("Activity isFinishing");
        }
    }

    /**
     * 检查 QQ 客户端是否已安装且版本支持 SSO。
     *
     * @return 如果 QQ SDK 报告支持 SSO 登录则返回 true。
     */
    @Override
    public boolean isAvailable() {
        // Short-circuits to false when attach never created the instance.
        return tencent != null && activityRef != null && tencent.isSupportSSOLogin(activityRef.get());
    }

    /**
     * 处理 QQ SDK Activity 结果回调。
     * <p>
     * 需在宿主 Activity 的 onActivityResult 中调用此方法，以确保 QQ 授权回调数据能被 SDK 正确处理。
     * </p>
     *
     * @param requestCode 请求码。
     * @param resultCode  结果码。
     * @param data        返回的 Intent 数据。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before setCallback, or after a failed tencent check, are ignored.
        if (listener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    /**
     * 创建 QQ 授权流程中的 IUiListener 监听器。
     *
     * @return IUiListener 实例，用于接收 QQ 授权结果。
     */
    private IUiListener createAuthListener() {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // 尝试关闭二维码登录窗口
                BaseSsoHandler handler = SsoLoginManager.getInstance().getHandler(LoginType.WEIXIN);
                // Looks up the WEIXIN handler registered in SsoManager; if that handler has a QR
                // dialog still attached, the dialog is closed before the QQ result is processed.
                if (handler != null) {
                    WeixinLoginHandler weixinLoginHandler = (WeixinLoginHandler) handler;
                    QrLoginDialog qrDialog = weixinLoginHandler.getQrDialog();

                    // dismissAllowingStateLoss lets the dismissal go through even after the
                    // Activity's state has been saved.
                    if (qrDialog != null && !qrDialog.isDetached()) {
                        qrDialog.dismissAllowingStateLoss();
                    }
                }

                QLog.logError(TAG, "授权成功 onComplete");

                // 假设 response 是 JSON 字符串，使用 AuthUtils 将其解析为 Map。
                Map<String, String> map = AuthUtils.jsonToMap(response.toString().trim());

                // A missing key gives null, and jsonToMap returns an empty map for bad JSON, so
                // all three values may be null; handleAccessToken checks them later.
                String token = map.get("access_token"); // access_token
                String expires = map.get("expires_in"); // 有效期
                String openId = map.get("openid");       // openid

                // 在后台线程执行网络请求
                ThreadUtils.runInBackground(() -> handleAccessToken(map, token, expires, openId));
            }

            /**
             * 处理授权成功后的 Access Token 和相关数据，并开始获取用户信息。
             *
             * @param map    包含 token 信息的 Map。
             * @param token  Access Token。
             * @param exp    Token 过期时间字符串。
             * @param openId 用户的 OpenID。
             */
            private void handleAccessToken(Map map, String token, String exp, String openId) {
                QLog.logError(TAG, "开始请求token");
                // The token is read again from the map rather than from the token parameter; both
                // hold the same value from the parsed response.
                String requestUrl = "https://graph.qq.com/oauth2.0/me?access_token=" + map.get("access_token") + "&unionid=1";
                String body = AuthUtils.requestUrl(requestUrl);
                // requestUrl returns "" on any failure, and that case takes the else branch, which
                // reports an error.
                if (!TextUtils.isEmpty(body)) {
                    try {
                        // QQ 返回的数据被包裹在 callback() 中，需要手动清洗为标准 JSON
                        JSONObject object = new JSONObject(body.replace("callback", "").replace("(", "").replace(")", "").replace(";", ""));
                        // optString gives "" when unionid is absent, so the flow goes on with an
                        // empty unionid.
                        String unionId = object.optString("unionid");
                        String error = object.optString("error_description");
                        // An error_description is only logged; whether the flow goes on depends on
                        // the token fields checked next.
                        if (!TextUtils.isEmpty(error)) {
                            QLog.logError(TAG, "access_token error : " + error);
                        }
                        // These three values come from the first SDK response, not from the "me"
                        // call.
                        if (tencent != null && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(exp) && !TextUtils.isEmpty(openId)) {
                            QLog.logError(TAG, "开始获取用户信息");
                            // 设置 Token 和 OpenID，为下一步调用 UserInfo API 做准备
                            tencent.setAccessToken(token, exp);
                            tencent.setOpenId(openId);
                            // The profile request starts from this background thread; its result
                            // comes back through the listener passed to getUserInfo.
                            fetchUserInfo(openId, unionId);
                        } else {
                            handleError("token || expires || openId 为空");
                        }
                    } catch (JSONException e) {
                        handleError("get access_token error: " + e.getMessage());
                    }
                } else {
                    handleError("请求token 返回空");
                }
            }

            @Override
            public void onError(UiError e) {
                // SDK errors are turned into a message that carries both the code and the text.
                handleError("onError code :" + e.errorCode + "msg :" + e.errorMessage);
            }

            @Override
            public void onCancel() {
                QLog.logDebug(TAG, "onCancel");
                handleCancel();
            }

            @Override
            public void onWarning(int i) {
                // Warnings are only logged and never reach the callback.
                QLog.logDebug(TAG, "onWarning : " + i);
            }
        };
    }

    /**
     * 使用 Access Token 获取 QQ 用户详细信息。
     *
     * @param openId  用户的 OpenID。
     * @param unionId 用户的 UnionID (如果可用)。
     */
    private void fetchUserInfo(String openId, String unionId) {
        // 使用 SsoManager 中的 Context 实例化 UserInfo
        UserInfo userInfo = new UserInfo(SsoLoginManager.getInstance().getContext(), tencent.getQQToken());
        // The request uses the token and openid that handleAccessToken set on the instance just
        // before this call.
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Map<String, String> map = AuthUtils.jsonToMap(response.toString().trim());
                // A response that jsonToMap cannot parse gives an empty map and is reported as an
                // error.
                if (!map.isEmpty()) {
                    QLog.logError(TAG, "fetchUserInfo success");
                    HashMap<String, String> result = new HashMap<>();
                    result.put("openid", openId);
                    result.put("unionid", unionId);
                    result.put("name", map.get("nickname"));
                    // Only figureurl_qq_2 is used as the avatar; a missing key stores null.
                    result.put("iconurl", map.get("figureurl_qq_2")); // 头像 URL
                    // jsonToMap turns every value into a String, so only the String branch of
                    // normalizeGender applies here; a missing gender becomes "".
                    result.put("gender", normalizeGender(map.get("gender")));

                    // 切换回主线程并分发最终用户信息
                    ThreadUtils.runOnMainThread(() -> {
                        dispatchUserInfo(result);
                    });

                } else {
                    handleError("fetchUserInfo = null");
                }
            }

            /**
             * 将最终用户信息通过回调接口分发给业务层。
             *
             * @param result 包含用户信息的 HashMap。
             */
            private void dispatchUserInfo(HashMap<String, String> result) {
                // A null callback means the built profile is dropped.
                if (callback != null) {
                    callback.onSuccess(LoginType.QQ, result);
                }
            }

            @Override
            public void onError(UiError e) {
                handleError("onError code :" + e.errorCode + "msg :" + e.errorMessage);
            }

            @Override
            public void onCancel() {
                QLog.logDebug(TAG, "fetchUserInfo onCancel ");
                // A cancel during the profile request reaches the listener the same way as a
                // cancel during authorization.
                handleCancel();
            }

            @Override
            public void onWarning(int i) {
                QLog.logDebug(TAG, "fetchUserInfo onWarning : " + i);
            }
        });
    }
}
