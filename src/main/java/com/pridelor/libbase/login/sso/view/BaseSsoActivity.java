/*
 * The page WeChat opens with its reply (the app's wxapi.WXEntryActivity extends it): hands the
 * reply to the WEIXIN handler's event handler through the SDK, then closes. Without a registered
 * handler (SsoLoginManager not initialised) the reply is dropped.
 */
package com.pridelor.libbase.login.sso.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.LoginType;
import com.pridelor.libbase.login.sso.handler.WeixinLoginHandler;
import com.pridelor.libbase.qlog.QLog;

public class BaseSsoActivity extends Activity {

    private static final String TAG = "BaseSsoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        WeixinLoginHandler handler = (WeixinLoginHandler) SsoLoginManager.getInstance().getHandler(LoginType.WEIXIN);
        if (handler == null || handler.getApi() == null) {
            QLog.logError(TAG, "no weixin handler");
            return;
        }
        try {
            handler.getApi().handleIntent(intent, handler.getEventHandler());
        } catch (Exception e) {
            QLog.logError(TAG, "handleIntent error : " + e.getMessage());
        }
    }
}
