/*
 * Shows the app's ads: splash and secondary-page ads, the interstitial and the rewarded video that
 * gate a save. A call returns true only when it shows an ad, the one the ad network gave for the
 * slot at an earlier call; the listener then hears onComplete when it has played and onAdClosed
 * when it is closed, and the caller goes on from there. Otherwise (slot closed by the ad config,
 * ads off in the trial, interval since the last ad not passed, page gone, no ad loaded yet) it
 * returns false and the caller goes on at once; a due slot asks the network for its next ad.
 */
package com.pridelor.libbase.appbase.ad;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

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
    // Ads the network gave, by slot, waiting for the slot's next call.
    private final Map<String, Object> loaded = new HashMap<>();

    public interface AdListener {
        default void onAdShown() {
        }

        default void onComplete() {
        }

        default void onClose() {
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

    private static void failed(String slot, int code, String message) {
        QLog.logInfo(TAG, "no ad for " + slot + ": " + code + " " + message);
        AdEventReporter.reportErrorEvent(slot, code, message);
    }

    private boolean shown(String slot, AdListener listener) {
        if (loaded.remove(slot) == null) {
            return false;
        }
        AppLocalConfig.getInstance().setAdLastTime(System.currentTimeMillis());
        if (listener != null) {
            listener.onComplete();
            listener.onAdClosed();
        }
        return true;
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
        if (shown(slot, listener)) {
            return true;
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slotOf(slot),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        failed(slot, code, message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(Object ad) {
                        loaded.put(slot, ad);
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }
                });
        return false;
    }

    // The rewarded video before a save.
    public boolean showVideoAd(Activity activity, String slot, Class<?> splashClass, long lastTime, int intervalSeconds,
                               AdListener listener) {
        if (!isDue(activity, slot, lastTime, intervalSeconds)) {
            return false;
        }
        if (shown(slot, listener)) {
            return true;
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slotOf(slot),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        failed(slot, code, message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(Object ad) {
                        loaded.put(slot, ad);
                    }

                    @Override
                    public void onRewardVideoCached() {
                    }
                });
        return false;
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
