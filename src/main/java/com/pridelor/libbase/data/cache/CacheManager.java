/*
 * Device values the analytics reports carry: the Android id and the WebView user agent, read once
 * from the context the analytics core was started with.
 */
package com.pridelor.libbase.data.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.pridelor.libbase.count.sdk.CountlyManager;

/**
 * Process-wide singleton. Each value is read from the system on first request and then cached for
 * the life of the process.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private String deviceId;
    private String userAgent;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private Context context() {
        // Returns null until CountlyManager has params, because the context comes only from them.
        return CountlyManager.getInstance().getParams() == null ? null : CountlyManager.getInstance().getParams().getContext();
    }

    /**
     * The method is synchronized, so two threads calling it at the same time read the id only
     * once.
     */
    @SuppressLint("HardwareIds")
    public synchronized String getDeviceId() {
        // The result is cached even when no context was available. If this is first called before
        // the core has params, the id stays the empty string from then on.
        if (deviceId == null) {
            Context context = context();
            String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = id == null ? "" : id;
        }
        return deviceId;
    }

    public synchronized String getUserAgent() {
        if (userAgent == null) {
            Context context = context();
            String agent = null;
            // getDefaultUserAgent may throw. The failure is swallowed, and the http.agent system
            // property is used instead, falling back to the empty string.
            try {
                agent = context == null ? null : WebSettings.getDefaultUserAgent(context);
            } catch (Exception ignored) {
            }
            if (agent == null) {
                agent = System.getProperty("http.agent", "");
            }
            userAgent = agent;
        }
        return userAgent;
    }
}
