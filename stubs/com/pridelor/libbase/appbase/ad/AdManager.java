/* Stand-in for the app's ad manager over the ad SDKs (Pangle/GroMore, GDT: native SDKs that can't be had here): there is never an ad to show, so every show call answers false and the caller goes on at once. */
package com.pridelor.libbase.appbase.ad;

import android.app.Activity;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean showAd(Activity activity, String slot, Class<? extends Activity> splashClass, long lastTime, int intervals) {
        return false;
    }

    public boolean showAd(Activity activity, String slot, Class<? extends Activity> splashClass, long lastTime, int intervals, AdListener listener) {
        return false;
    }

    public boolean showVideoAd(Activity activity, String slot, Class<? extends Activity> splashClass, long lastTime, int intervals, AdListener listener) {
        return false;
    }

    public boolean showInterstitial(Activity activity, String slot, Class<? extends Activity> splashClass, String appName, int appLogo, AdListener listener) {
        return false;
    }

    /** No ad network, so no app-market ad to open. */
    public void openMarketForApp(Activity activity) {
    }

    public interface AdListener {
        default void onAdShown() {
        }

        default void onAdClosed() {
        }

        default void onAdFailed() {
        }
    }
}
