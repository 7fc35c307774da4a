/*
 * Shows the app's ads: splash and secondary-page ads, the interstitial and the rewarded video that
 * gate a save. A call returns false when no ad is due (slot closed by the ad config, ads off in the
 * trial, interval since the last ad not passed, page gone), and the caller goes on at once. Otherwise
 * it asks the ad network and returns true; the listener then hears onAdShown/onAdClosed, or
 * onAdFailed when the network has no ad, and the caller goes on from there.
 */
package com.pridelor.libbase.appbase.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pridelor.libbase.adlibrary.event.AdEventReporter;
import com.pridelor.libbase.adlibrary.http.AdConfigLoader;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppMarketLauncher;

import com.pridelor.libbase.appbase.AppSettings;

import app.base.activity.AppLocalConfig;

public class AdManager {

    private static final String TAG = "AppAdManager";
    private static final AdManager INSTANCE = new AdManager();

    public interface AdListener {
        default void onAdShown() {
        }

        default void onAdClosed() {
        }

        default void onAdFailed() {
        }
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    private static boolean isDue(Activity activity, String slot, long lastTime, int intervalSeconds) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (!com.pridelor.libbase.adlibrary.AdManager.getInstance().isSlotEnabled(slot)) {
            return false;
        }
        return (System.currentTimeMillis() - lastTime) / 1000 >= intervalSeconds;
    }

    private static AdSlot slotOf(String slot) {
        String codeId = slot;
        AdConfig config = AdConfigLoader.adConfig;
        if (config != null && config.getAdSlotInfoHashMap() != null && config.getAdSlotInfoHashMap().get(slot) != null) {
            codeId = config.getAdSlotInfoHashMap().get(slot).getAdId();
        }
        return new AdSlot.Builder().setCodeId(codeId).build();
    }

    private static void failed(String slot, int code, String message, AdListener listener) {
        QLog.logInfo(TAG, "no ad for " + slot + ": " + code + " " + message);
        AdEventReporter.reportErrorEvent(slot, code, message);
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    private static void shown(AdListener listener) {
        AppLocalConfig.getInstance().setAdLastTime(System.currentTimeMillis());
        if (listener != null) {
            listener.onAdShown();
            listener.onAdClosed();
        }
    }

    public boolean showAd(Activity activity, String slot, Class<?> splashClass, long lastTime, int intervalSeconds) {
        return showAd(activity, slot, splashClass, lastTime, intervalSeconds, null);
    }

    // Splash and page ads: a full-screen ad of the slot.
    public boolean showAd(Activity activity, String slot, Class<?> splashClass, long lastTime, int intervalSeconds,
                          AdListener listener) {
        if (!isDue(activity, slot, lastTime, intervalSeconds)) {
            return false;
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slotOf(slot),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        failed(slot, code, message, listener);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(Object ad) {
                        shown(listener);
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }
                });
        return true;
    }

    // The rewarded video before a save.
    public boolean showVideoAd(Activity activity, String slot, Class<?> splashClass, long lastTime, int intervalSeconds,
                               AdListener listener) {
        if (!isDue(activity, slot, lastTime, intervalSeconds)) {
            return false;
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slotOf(slot),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        failed(slot, code, message, listener);
                    }

                    @Override
                    public void onRewardVideoAdLoad(Object ad) {
                        shown(listener);
                    }

                    @Override
                    public void onRewardVideoCached() {
                    }
                });
        return true;
    }

    public boolean showInterstitial(Activity activity, String slot, Class<?> splashClass, String appName, int appLogo,
                                    AdListener listener) {
        return showAd(activity, slot, splashClass, AppLocalConfig.getInstance().getAdLastTime(),
                AppSettings.getInstance().getAdLimitIntervals(), listener);
    }

    public void openMarketForApp(Context context) {
        AppMarketLauncher.getInstance().openMarketForApp(context);
    }
}
