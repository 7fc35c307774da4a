/* Stand-in for the app's ad show manager over the ad SDKs (native SDKs that can't be had here): there is never an ad to show, so showAd answers false and the caller goes on at once. */
package com.pridelor.libbase.appbase.ad;

import android.app.Activity;

public class AdShowManager {
    private static final AdShowManager INSTANCE = new AdShowManager();

    public static AdShowManager getInstance() {
        return INSTANCE;
    }

    public boolean showAd(Activity activity, String slot, Class<? extends Activity> splashClass, long lastTime, int intervals, AdListener listener) {
        return false;
    }

    public interface AdListener {
        default void onComplete() {
        }

        default void onClose() {
        }

        default void onAdClosed() {
        }

        default void onAdFailed() {
        }
    }
}
