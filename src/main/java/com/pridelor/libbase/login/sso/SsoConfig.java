/*
 * Holds one static, mutable ProviderConfig per provider, created for QQ and WEIXIN when the class
 * loads, plus a shared default redirect URI. The setters write the app ID and key straight into
 * those same instances, so whatever is set here is what SsoLoginManager reads at the next login.
 * The manager also rewrites each instance's QR-code flag on every login.
 */
package com.pridelor.libbase.login.sso;

import android.text.TextUtils;

import com.pridelor.libbase.login.sso.bean.LoginType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SsoConfig {
    /**
     * Public and mutable; getProviderConfig returns null for any type the static block did not
     * add, such as MORE.
     */
    public static Map<LoginType, ProviderConfig> configs = new HashMap<>();
    private static String redirectUri;

    static {
        configs.put(LoginType.QQ, new DefaultProviderConfig(LoginType.QQ));
        configs.put(LoginType.WEIXIN, new DefaultProviderConfig(LoginType.WEIXIN));
    }

    public static String getRedirectUri() {
        return redirectUri;
    }

    public static void setQqConfig(String appid, String appKey) {
        // The cast relies on the static block having stored a DefaultProviderConfig under QQ, and
        // the same holds for WEIXIN below.
        DefaultProviderConfig providerConfig = (DefaultProviderConfig) configs.get(LoginType.QQ);
        providerConfig.appId = appid;
        providerConfig.appKey = appKey;
    }

    public static ProviderConfig getProviderConfig(LoginType loginType) {
        return configs.get(loginType);
    }

    public static String getDefaultRedirectUri() {
        return redirectUri;
    }

    public static void setRedirectUri(String redirectUri) {
        // A null or empty argument is ignored and the earlier URI is kept; redirectUri starts as
        // null.
        if (!TextUtils.isEmpty(redirectUri)) {
            SsoConfig.redirectUri = redirectUri;
        }
    }

    public static void setWeixinConfig(String appid, String appKey) {
        DefaultProviderConfig providerConfig = (DefaultProviderConfig) configs.get(LoginType.WEIXIN);
        providerConfig.appId = appid;
        providerConfig.appKey = appKey;
    }

    public static class DefaultProviderConfig implements ProviderConfig {
        public String appId = null;

        public String appKey = null;

        public String extraInfo = null;

        public String redirectUrl = null;
        public String scope = null;
        public String extraFlags = null;
        public String ssoExtra = null;
        /**
         * Overwritten by SsoLoginManager.startLogin on every login, so it holds the latest call's
         * choice and not a lasting setting.
         */
        public boolean qrCodeLogin = false;
        private LoginType loginType;

        public DefaultProviderConfig(LoginType loginType) {
            this.loginType = loginType;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getRedirectUrl() {
            // A per-provider URL is used first; otherwise this falls back to the shared URI, which
            // stays null until setRedirectUri gets a non-empty value.
            return redirectUrl != null ? redirectUrl : SsoConfig.getDefaultRedirectUri();
        }

        @Override
        public LoginType getName() {
            return loginType;
        }

        @Override
        public String getAppKey() {
            return appKey;
        }

        @Override
        public void setQrCodeLogin(boolean qrCodeLogin) {
            this.qrCodeLogin = qrCodeLogin;
        }

        @Override
        public boolean isConfigured() {
            // Both values must be non-empty: for example, an appId with an appKey of "" gives
            // false, and startLogin then stops.
            return !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.appKey);
        }

        @Override
        public boolean isQrCodeLogin() {
            return qrCodeLogin;
        }

        @Override
        public String getScope() {
            return scope;
        }

        @Override
        public void handleUserInfo(JSONObject userInfo) {

        }
    }

    public interface ProviderConfig {
        LoginType getName();

        String getAppId();

        String getAppKey();

        void setQrCodeLogin(boolean isQrCodeLogin);

        boolean isConfigured();

        boolean isQrCodeLogin();

        String getScope();

        void handleUserInfo(JSONObject userInfo);
    }
}
