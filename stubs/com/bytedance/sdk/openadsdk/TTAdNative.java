// Stand-in for the Pangle ad loader: every request is answered, on the main thread, as an ad network with no ad
// to show answers it (error 20001, no fill).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    public static final int NO_FILL = 20001;
    public static final String NO_FILL_MESSAGE = "no ad to show";

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(Object ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(Object ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(Object ad);

        void onTimeout();
    }

    private static void noFill(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        noFill(() -> listener.onError(NO_FILL, NO_FILL_MESSAGE));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        noFill(() -> listener.onError(NO_FILL, NO_FILL_MESSAGE));
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        noFill(() -> listener.onError(NO_FILL, NO_FILL_MESSAGE));
    }
}
