/*
 * WeChat server calls the QR-code sign-in needs before it can ask for a code: the app's access
 * token and the SDK ticket. Blocking calls, made off the main thread. The WeChat API base is the
 * wx.api.url system property when set (a local server on this machine), else WeChat's own.
 */
package com.pridelor.libbase.login.utils;

import com.pridelor.libbase.qlog.QLog;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WxAuthUtils {

    private static final String TAG = "WxAuthUtils";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static String base() {
        String base = System.getProperty("wx.api.url", "https://api.weixin.qq.com/");
        return base.endsWith("/") ? base : base + "/";
    }

    private static String getJsonField(String url, String field) {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject json = new JSONObject(response.body().string());
            return json.optString(field, null);
        } catch (Exception e) {
            QLog.logError(TAG, field + " request failed: " + e.getMessage());
            return null;
        }
    }

    public static String getAccessToken(String appId, String appSecret) {
        return getJsonField(base() + "cgi-bin/token?grant_type=client_credential&appid=" + appId + "&secret=" + appSecret,
                "access_token");
    }

    public static String getSdkTicket(String appId, String accessToken) {
        return getJsonField(base() + "cgi-bin/ticket/getticket?access_token=" + accessToken + "&type=2", "ticket");
    }
}
