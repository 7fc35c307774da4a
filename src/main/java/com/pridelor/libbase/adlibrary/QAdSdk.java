/*
 * Entry of the ad library: init keeps the context and debug flag, starts the ad network SDK with
 * the config AdSdkInitializer builds and loads the ad configs. setAdEnable switches all ads off
 * (trial mode); isCanUseIp tells the network whether it may read the IP address.
 */
package com.pridelor.libbase.adlibrary;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pridelor.libbase.adlibrary.http.AdConfigLoader;
import com.pridelor.libbase.adlibrary.http.AdConfigStore;
import com.pridelor.libbase.adlibrary.initializer.AdSdkInitializer;

public class QAdSdk {

    public static Context sContext;
    public static boolean isDebug;

    private static final QAdSdk INSTANCE = new QAdSdk();

    private volatile boolean adEnable = true;
    private volatile boolean canUseIp = false;

    public static QAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, boolean debug) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        isDebug = debug;
        AdConfigStore.getInstance().initialize(sContext);
        TTAdSdk.init(sContext, AdSdkInitializer.buildAdConfig(sContext, appId));
        AdSdkInitializer.init();
        AdConfigLoader.loadAdConfig();
        AdConfigLoader.loadAdWhiteConfig();
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    public void setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
    }

    public boolean isCanUseIp() {
        return canUseIp;
    }

    public void setCanUseIp(boolean canUseIp) {
        this.canUseIp = canUseIp;
    }
}
