/*
 * Reports a third-party sign-in's start, cancel, success with string key-value account data, or
 * error; each call carries the sign-in method and, after start, an int action.
 */
package com.pridelor.libbase.login.callback;

import com.pridelor.libbase.login.config.LoginType;

import java.util.Map;

/**
 * What AppLoginManager.login reports while a third-party sign-in runs.
 */
public interface LoginResultCallback {

    void onLoginStart(LoginType loginType);

    void onLoginCancel(LoginType loginType, int action);

    void onLoginSuccess(LoginType loginType, int action, Map<String, String> data);

    void onLoginError(LoginType loginType, int action, Throwable error);
}
