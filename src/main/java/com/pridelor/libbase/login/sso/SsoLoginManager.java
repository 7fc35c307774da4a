/*
 * Keeps one process-wide registry of SSO handlers keyed by LoginType and drives logins through it.
 * init must run first: it stores the context and creates the WEIXIN and QQ handlers, and until
 * then startLogin throws. A login reads the provider's shared SsoConfig entry and checks the
 * credentials and the listener. It then attaches the handler to the activity and gives it the
 * listener, which starts the provider flow. QQ results come back only through onActivityResult,
 * which the host activity must forward.
 */
package com.pridelor.libbase.login.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridelor.libbase.login.sso.bean.LoginType;
import com.pridelor.libbase.login.sso.handler.BaseSsoHandler;
import com.pridelor.libbase.login.sso.handler.QqSsoHandler;
import com.pridelor.libbase.login.sso.handler.WeixinLoginHandler;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;

public class SsoLoginManager {
    private static final String TAG = "QNetSSOLoginTAG";
    private Context context;
    /**
     * Stays empty until init runs, so getHandler returns null before then.
     */
    private HashMap<LoginType, BaseSsoHandler> handlers = new HashMap<>();

    private SsoLoginManager() {
    }

    public static SsoLoginManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public BaseSsoHandler getHandler(LoginType loginType) {
        return handlers.get(loginType);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 现在只有 qq 需要通过该方法回调
        QqSsoHandler handler = (QqSsoHandler) handlers.get(LoginType.QQ);
        // Skipped before init, since no QQ handler is registered until then.
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean prepareLogin(Activity activity, LoginType loginType) {
        BaseSsoHandler handler = handlers.get(loginType);
        if (handler != null) {
            SsoConfig.ProviderConfig providerConfig = SsoConfig.getProviderConfig(loginType);
            // attach must come before isAvailable, because the WEIXIN handler creates its API
            // object in attach and reports false while that object is null.
            handler.attach(activity, providerConfig);
            return handler.isAvailable();
        }
        return false;
    }

    public Context getContext() {
        return context;
    }

    public void startLogin(LoginType loginType, Activity activity, LoginListener listener, boolean isQrCodeLogin) {
        if (context != null) {
            BaseSsoHandler handler = handlers.get(loginType);
            SsoConfig.ProviderConfig providerConfig = SsoConfig.getProviderConfig(loginType);
            // If the app ID or key is empty, the login is dropped with only a debug log, and the
            // listener gets no event, not even onStart.
            if (!providerConfig.isConfigured()) {
                QLog.logDebug(TAG, loginType.name() + "未配置appid或者appkey");
                return;
            }
            if (listener == null) {
                QLog.logDebug(TAG, "listener = null");
                return;
            }
            QLog.logDebug(TAG, "isQrCodeLogin : " + isQrCodeLogin);
            providerConfig.setQrCodeLogin(isQrCodeLogin);
            QLog.logDebug(TAG, "login type : " + loginType);
            listener.onStart(loginType);
            // attach must run before setCallback, which uses the config and activity stored here;
            // for WEIXIN, setCallback is the call that opens the QR dialog or sends the auth
            // request.
            handler.attach(activity, providerConfig);
            handler.setCallback(listener);
        } else {
            throw new RuntimeException("QNetSSOLogin 未初始化");
        }
    }

    public void init(Context context) {
        // Only the first call has any effect; later calls keep the first context and the existing
        // handlers.
        if (this.context == null) {
            this.context = context;
            handlers.put(LoginType.WEIXIN, new WeixinLoginHandler());
            handlers.put(LoginType.QQ, new QqSsoHandler());
        }
    }

    public void login(LoginType loginType, Activity activity, LoginListener listener) {
        startLogin(loginType, activity, listener, false);
    }

    public static class InstanceHolder {
        private static final SsoLoginManager instance = new SsoLoginManager();

        private InstanceHolder() {
        }

        public static SsoLoginManager getInstance() {
            return instance;
        }

    }
}
