/*
 * The sign-in pages' callback shape, handed to AppLoginManager.login as its LoginResultCallback:
 * start, cancel, success (onComplete with the account data) and error are passed on.
 */
package com.pridelor.libbase.login.callback;

import com.pridelor.libbase.login.config.LoginType;

import java.util.Map;

public abstract class LoginCallback implements LoginResultCallback {

    public abstract void onStart(LoginType loginType);

    public abstract void onFinish();

    public abstract void onError(LoginType loginType, int action, Throwable error);

    public abstract void onCancel(LoginType loginType, int action);

    public abstract void onComplete(LoginType loginType, int action, Map<String, String> data);

    @Override
    public void onLoginStart(LoginType loginType) {
        onStart(loginType);
    }

    @Override
    public void onLoginCancel(LoginType loginType, int action) {
        onCancel(loginType, action);
    }

    @Override
    public void onLoginSuccess(LoginType loginType, int action, Map<String, String> data) {
        onComplete(loginType, action, data);
    }

    @Override
    public void onLoginError(LoginType loginType, int action, Throwable error) {
        onError(loginType, action, error);
    }
}
