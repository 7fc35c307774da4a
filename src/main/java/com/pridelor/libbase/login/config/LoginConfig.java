/*
 * What a QR-code sign-in hands back to its dialog's listener: the sign-in method and the account
 * data the platform returned.
 */
package com.pridelor.libbase.login.config;

import java.util.Map;

public class LoginConfig {

    private final LoginType loginType;
    private final Map<String, String> data;

    public LoginConfig(LoginType loginType, Map<String, String> data) {
        this.loginType = loginType;
        this.data = data;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public Map<String, String> getData() {
        return data;
    }
}
