/*
 * Receives the events of one SSO login, each tagged with its LoginType; on success it gets the
 * user's fields as a string map.
 */
package com.pridelor.libbase.login.sso;

import com.pridelor.libbase.login.sso.bean.LoginType;

import java.util.Map;

public interface LoginListener {
    void onCancel(LoginType loginType);

    void onError(LoginType loginType, Throwable error);

    void onStart(LoginType loginType);

    void onSuccess(LoginType loginType,Map<String,String> userInfoMap);
}
