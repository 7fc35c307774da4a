/*
 * Coordinates app login on top of SsoLoginManager and keeps session state that other classes read
 * and change through one shared instance. Startup calls init or initWithAppInfo, which stores the
 * application context, initializes MMKV and the SSO layer, and asks the server whether the stored
 * login is still bound to this device. login converts the app-level LoginType to the SSO type,
 * starts the third-party flow, and converts each SSO event back before passing it to the caller's
 * LoginResultCallback. Token and success listeners sit in plain lists that the notify methods walk
 * in insertion order. The static initialized flag makes the gated setup steps and the non-forced
 * SDK config methods return early.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.gatewayauth.PrivacyDialogActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.callback.LoginResultCallback;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.http.entity.bean.CheckLoginValidBean;
import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import app.base.activity.BaseApplication;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import qcom.common.QApiResult;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * Callers reach the single instance through getInstance, but its static fields also hold state, so
 * that state is shared no matter how the class is reached.
 */
public class AppLoginManager {
    private static final String TAG = "LoginManager";
    /**
     * Read only by checkLoginValid: when true, a server reply saying the device is no longer bound
     * is logged and ignored instead of logging the user out.
     */
    private boolean multiDeviceSupported = false;
    /**
     * Null entries are rejected on add, and duplicates are kept, so a listener added twice is
     * notified twice.
     */
    private ArrayList<SuccessListener> successListeners = new ArrayList<>();
    /**
     * Static, and changed only through setInitialized; init, initEmpty, initQqSdk and initWxSdk
     * read it to skip work.
     */
    private static boolean initialized = false;

    private String token;
    private static boolean loggedIn = false;
    /**
     * Static default, so a path set with setLoginPath applies to every caller until it is set
     * again.
     */
    private static String loginPath = "/api/v1/user/login";
    /**
     * Same rules as successListeners: nulls are ignored and duplicates are notified once per
     * entry.
     */
    private ArrayList<TokenCallback> callbacks = new ArrayList<>();
    /**
     * Null until init or initWithAppInfo runs; before that getLoginTypeName returns an empty
     * string.
     */
    private static Context appContext;

    private UserInfoPageStarter userInfoPageStarter;

    private AppLoginManager() {
        // 私有构造函数用于单例
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which the JVM
     * does once and thread-safely on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final AppLoginManager INSTANCE = new AppLoginManager();

        private SingletonHolder() {
        }

        public static AppLoginManager getInstance() {
            return INSTANCE;
        }
    }

    public static AppLoginManager getInstance() {
        return SingletonHolder.getInstance();
    }
    /**
     * Only QQ keeps its identity; WEIXIN, MORE and any other SSO value all become
     * LoginType.WEIXIN.
     */
    private LoginType toConfigType(com.pridelor.libbase.login.sso.bean.LoginType loginType){
        switch (loginType){
            case QQ:
                return LoginType.QQ;
            default:
               return LoginType.WEIXIN;
        }
    }


    /**
     * Example: QQ gives the login_type_qq string resource, WEIXIN gives login_type_wx, and MORE
     * falls to the phone-verification label.
     */
    private String getLoginTypeName(com.pridelor.libbase.login.sso.bean.LoginType loginType){
        if (appContext !=null) {
            switch (loginType) {
                case QQ:
                    return appContext.getResources().getString(R.string.login_type_qq);
                case WEIXIN:
                    return appContext.getResources().getString(R.string.login_type_wx);
                default:
                    return appContext.getResources().getString(R.string.login_type_verify_phone);
            }
        }
        return "";
    }
    /**
     * Static bridge so the anonymous SSO listener in login can reach the private toConfigType of a
     * given instance.
     */
    public static LoginType convertLoginType(AppLoginManager manager, com.pridelor.libbase.login.sso.bean.LoginType loginType){
        return manager.toConfigType(loginType);
    }


    /**
     * Context storage, MMKV setup and SSO init run on every call; only the login-validity check
     * and the lifecycle callback registration are skipped once initialized is true.
     */
    public static void init(Context appContext) {
        AppLoginManager.appContext = appContext;
        MMKV.initialize(appContext);
        Context context = appContext.getApplicationContext();
        SsoLoginManager.getInstance().init(context);
        if (initialized)return;
        // Needs UserInfoManager to already report the saved login state, because a logged-out user
        // makes this call do nothing.
        checkLoginValid();
        // When BaseApplication has no instance, no lifecycle callbacks are registered and the
        // privacy dialog keeps its default status bar.
        Application application = BaseApplication.getInstance();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // Runs on every start of the SSO privacy dialog activity, so its status bar
                    // styling is applied again after each return to the foreground.
                    if (activity instanceof PrivacyDialogActivity) {
                        ImmersionBar.with(activity).init();
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }
            });
        }
    }

    public static void setDebugMode(boolean enable) {
    }

    public static void warmUp(Context context) {
    }

    /**
     * Without a logged-in user no request is sent. The outcome changes state only when the server
     * reports isBind false and multi-device support is off; a failed request is only logged, and
     * the current login stays as it is.
     */
    public static void checkLoginValid() {
        if (UserInfoManager.getInstance().isLogin()) {
            QLog.i(TAG, "checkLoginValid");
            ApiClient.get("/api/v1/user/device/check")
                    .execute(new ApiCallback<QApiResult<CheckLoginValidBean>, CheckLoginValidBean>(new SimpleCallBack<CheckLoginValidBean>() {
                        @Override
                        public void onSuccess(CheckLoginValidBean checkLoginValidBean) {
                            QLog.i(TAG, "检查登录是否失效成功 : " + checkLoginValidBean.isBind());
                            if (!checkLoginValidBean.isBind()) {
                                if (AppLoginManager.getInstance().isMultiDeviceSupported()) {
                                    QLog.i(TAG, "支持多设备");
                                    return;
                                }
                                // Logout comes before the VIP refresh, so the refresh sees the
                                // logged-out state.
                                LogoutManager.getInstance().logout(null);
                                VipInfoManager.getInstance().refreshVipInfo();
                            }
                        }

                        @Override
                        public void onError(ApiException exception) {
                            QLog.i(TAG, "检查登录是否失效失败 : " + exception.getMessage());
                        }
                    }) {
                    });
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void initEmpty(Context context, String s, String s1) {
        if (initialized) {
            return;
        }
    }

    public static void initSilent(Context context, String username, String password) {
    }

    /**
     * Unlike init, this path ignores the initialized flag and registers no lifecycle callbacks, so
     * every call repeats the SSO init and the validity request.
     */
    public static void initWithAppInfo(Context appContext, String appId, String appKey) {
        AppLoginManager.appContext = appContext;
        MMKV.initialize(appContext);
        Context context = appContext.getApplicationContext();
        SsoLoginManager.getInstance().init(context);
        checkLoginValid();
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Returns the live list rather than a copy, so changes made by the caller show up in the next
     * notifyCallbacks call.
     */
    public ArrayList<TokenCallback> getCallbacks() {
        return callbacks;
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry, so a listener added twice must be
     * removed twice.
     */
    public void removeSuccessListener(SuccessListener listener) {
        if (listener != null) {
            this.successListeners.remove(listener);
        }
    }

    public void addSuccessListener(SuccessListener listener) {
        if (listener != null) {
            this.successListeners.add(listener);
        }
    }

    /**
     * Listeners must not add or remove listeners from inside onSuccess: the for-each iterator over
     * the ArrayList would throw ConcurrentModificationException.
     */
    public void notifySuccess() {
        for (SuccessListener listener : this.successListeners) {
            if (listener == null) continue;
            listener.onSuccess();
        }
    }

    /**
     * An app type that maps to MORE only logs an error, and the callback never hears back.
     * Example: QQ_CODE maps to SSO QQ with isCodeLogin true, and every later callback reports
     * LoginType.QQ, because the reverse mapping drops the code variant.
     */
    public void login(Activity activity, LoginType loginType, LoginResultCallback callback) {
        com.pridelor.libbase.login.sso.bean.LoginType type = toSsoType(loginType);
        if (type == com.pridelor.libbase.login.sso.bean.LoginType.MORE) {
            Log.e(TAG, "未知登录类型");
            return;
        }
        boolean isCodeLogin = false;
        if (LoginType.WEIXIN_CODE == loginType || LoginType.QQ_CODE == loginType) {
            isCodeLogin = true;
        }
        SsoLoginManager.getInstance().startLogin(type, activity, new com.pridelor.libbase.login.sso.LoginListener() {
            @Override
            public void onStart(com.pridelor.libbase.login.sso.bean.LoginType loginType) {
                QLog.i(TAG, "onStart : " + type);
                if (callback != null) {
                    callback.onLoginStart(AppLoginManager.convertLoginType(AppLoginManager.this, loginType));
                }
            }

            @Override
            public void onCancel(com.pridelor.libbase.login.sso.bean.LoginType loginType) {
                QLog.i(TAG, "onCancel");
                if (callback != null) {
                    // Each callback in this listener passes 0 as the second argument.
                    callback.onLoginCancel(AppLoginManager.convertLoginType(AppLoginManager.this, loginType), 0);
                }
            }

            @Override
            public void onSuccess(com.pridelor.libbase.login.sso.bean.LoginType loginType, Map<String, String> loginInfo) {
                // Only the keys are logged; the values may hold access tokens
                QLog.i(TAG, "loginInfo : " + loginInfo.keySet());
                if (callback != null) {
                    callback.onLoginSuccess(AppLoginManager.convertLoginType(AppLoginManager.this, loginType), 0, loginInfo);
                }
            }

            @Override
            public void onError(com.pridelor.libbase.login.sso.bean.LoginType loginType, Throwable tr) {
                // tr must not be null here, since its message is read before the callback check.
                QLog.i(TAG, "onError : " + tr.getMessage());
                if (callback != null) {
                    // Only the message is carried over; the original throwable's type, cause and
                    // stack trace do not reach the caller.
                    callback.onLoginError(AppLoginManager.convertLoginType(AppLoginManager.this, loginType), 0, new Exception(tr.getMessage()));
                }
            }
        }, isCodeLogin);
    }

    /**
     * Both the plain and the code variant of each platform map to the same SSO type; every other
     * app type becomes MORE, which login turns away.
     */
    private com.pridelor.libbase.login.sso.bean.LoginType toSsoType(LoginType loginType) {
        switch (loginType) {
            case WEIXIN_CODE:
            case WEIXIN:
                return com.pridelor.libbase.login.sso.bean.LoginType.WEIXIN;

            case QQ_CODE:
            case QQ:
                return com.pridelor.libbase.login.sso.bean.LoginType.QQ;
            default:
                return com.pridelor.libbase.login.sso.bean.LoginType.MORE;

        }
    }

    /**
     * Returns without checking anything once initialized is true; otherwise an empty app id or key
     * ends in a NullPointerException before any config is stored.
     */
    public void initQqSdk(Context applicationContext) {
        if (initialized) {
            return;
        }
        Objects.requireNonNull(applicationContext, "context = null");
        // Strips every occurrence of "tencent" from the resource, so an id written as "tencent123"
        // is passed on as "123".
        String appIdRes = applicationContext.getResources().getString(R.string.qq_app_id).replace("tencent", "");
        String appKeyRes = applicationContext.getResources().getString(R.string.qq_app_key);
        if (TextUtils.isEmpty(appIdRes)) {
            throw new NullPointerException("qqAppId = null");
        }
        if (TextUtils.isEmpty(appKeyRes)) {
            throw new NullPointerException("qqAppKey = null");
        }
        SsoConfig.setQqConfig(appIdRes, appKeyRes);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getLoginPath() {
        return loginPath;
    }

    /**
     * Sends the same token to each non-null callback, in the order they were added.
     */
    public void notifyCallbacksSuccess(String token) {
        for (TokenCallback callback : this.callbacks) {
            if (callback == null) continue;
            callback.onSuccess(token);
        }
    }

    public void setLoginPath(String path) {
        loginPath = path;
    }

    public boolean isMultiDeviceSupported() {
        return this.multiDeviceSupported;
    }

    public String getToken() {
        return token;
    }

    /**
     * Passes the token value given by the caller to onInvalid unchanged; the stored token field is
     * neither read nor cleared.
     */
    public void notifyCallbacksInvalid(String token) {
        for (TokenCallback callback : this.callbacks) {
            if (callback == null) continue;
            callback.onInvalid(token);
        }
    }

    /**
     * Same checks and config as initQqSdk, but it runs even when initialized is true, so it can
     * replace a QQ config that is already set.
     */
    public void forceInitQqSdk(Context applicationContext) {
        Objects.requireNonNull(applicationContext, "context = null");
        String appIdRes = applicationContext.getResources().getString(R.string.qq_app_id).replace("tencent", "");
        String appKeyRes = applicationContext.getResources().getString(R.string.qq_app_key);
        if (TextUtils.isEmpty(appIdRes)) {
            throw new NullPointerException("qqAppId = null");
        }
        if (TextUtils.isEmpty(appKeyRes)) {
            throw new NullPointerException("qqAppKey = null");
        }
        SsoConfig.setQqConfig(appIdRes, appKeyRes);
    }

    public void setUserInfoPageStarter(UserInfoPageStarter starter) {
        this.userInfoPageStarter = starter;
    }

    /**
     * Without a registered starter, the call only logs an error and opens nothing.
     */
    public void startUserInfoPage(Context context) {
        if (userInfoPageStarter != null) {
            userInfoPageStarter.start(context);
        } else {
            Log.e(TAG, "UserInfoPageStarter not set!");
        }
    }

    public void addCallback(TokenCallback callback) {
        if (callback != null) {
            this.callbacks.add(callback);
        }
    }

    public void setInitialized(boolean b) {
        initialized = b;
    }

    /**
     * Types with no SSO mapping are still passed on to SsoLoginManager as MORE.
     */
    public boolean isLoginTypeAvailable(Activity activity, LoginType loginType) {
        return SsoLoginManager.getInstance().prepareLogin(activity, toSsoType(loginType));
    }

    /**
     * Only the request code, result code and intent are forwarded to SsoLoginManager.
     */
    public static void onActivityResult(Context activity, int requestCode, int resultCode, Intent data) {
        SsoLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void reportLogin(com.pridelor.libbase.login.sso.bean.LoginType loginType, String phone, String openid, String userinfo, String thirdCookie, String resultCookie) {
        // Stores only the display name of the login type; if appContext is not yet set, the stored
        // name is an empty string.
        UserInfoManager.getInstance().setLoginType(getLoginTypeName(loginType));
    }

    public void removeCallback(TokenCallback callback) {
        if (callback != null) {
            this.callbacks.remove(callback);
        }
    }

    /**
     * Like initQqSdk, it is skipped once initialized is true, and an empty id or secret throws
     * NullPointerException before SsoConfig is touched.
     */
    public void initWxSdk(Context context) {
        if (initialized) {
            return;
        }
        Objects.requireNonNull(context, "context = null");
        String appIdRes = context.getResources().getString(R.string.wx_app_id);
        String appKeyRes = context.getResources().getString(R.string.wx_app_secret);
        if (TextUtils.isEmpty(appIdRes)) {
            throw new NullPointerException("wxAppId = null");
        }
        if (TextUtils.isEmpty(appKeyRes)) {
            throw new NullPointerException("wxAppSecret = null");
        }
        SsoConfig.setWeixinConfig(appIdRes, appKeyRes);
    }

    /**
     * Runs whatever the initialized flag says, so it can overwrite the WeChat config stored by an
     * earlier call.
     */
    public void forceInitWxSdk(Context context) {
        Objects.requireNonNull(context, "context = null");
        String appIdRes = context.getResources().getString(R.string.wx_app_id);
        String appKeyRes = context.getResources().getString(R.string.wx_app_secret);
        if (TextUtils.isEmpty(appIdRes)) {
            throw new NullPointerException("wxAppId = null");
        }
        if (TextUtils.isEmpty(appKeyRes)) {
            throw new NullPointerException("wxAppSecret = null");
        }
        SsoConfig.setWeixinConfig(appIdRes, appKeyRes);
    }

    /**
     * The same throwable instance reaches every non-null callback.
     */
    public void notifyCallbacksError(Throwable throwable) {

        for (TokenCallback callback : this.callbacks) {
            if (callback == null) continue;
            callback.onError(throwable);
        }
    }

    /**
     * Read by checkLoginValid when the server reports the device as unbound.
     */
    public void setMultiDeviceSupported(boolean multiDeviceSupported) {
        this.multiDeviceSupported = multiDeviceSupported;
    }

    public void prepareLogin(Activity activity, LoginType loginType, LoginResultCallback callback) {
    }

    // 登录回调接口
    public interface LoginCallback {
        boolean onSuccess(String token);

        void onError(Throwable error);

        void onCancel();
    }

    // token 回调接口
    public interface TokenCallback {
        /**
         * Receives the token passed to notifyCallbacksSuccess.
         */
        void onSuccess(String token);

        void onError(Throwable error);

        /**
         * The argument is whatever token value the caller gave to notifyCallbacksInvalid.
         */
        void onInvalid(String oldTokenValue);
    }

    // 添加成功回调接口
    public interface SuccessListener {
        /**
         * Called with no arguments by notifySuccess, once for each registered entry.
         */
        void onSuccess();
    }

    /**
     * 启动用户信息页的接口
     */
    public interface UserInfoPageStarter {
        /**
         * Receives the context that was passed to startUserInfoPage.
         */
        void start(Context context);
    }
}
