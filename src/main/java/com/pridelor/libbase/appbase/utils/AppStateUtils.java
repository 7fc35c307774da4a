package com.pridelor.libbase.appbase.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.paylibrary.PayDataStore;

/**
 * App state the shell asks about: whether the app has come back to the foreground from the
 * background (a warm start, as opposed to the cold start that opened it; it opens the splash
 * screen), whether the splash screen has finished, whether the user is a VIP (from the pay state)
 * and whether ads apply to the user.
 */
public class AppStateUtils {
    private static volatile boolean splashFinished;
    private static volatile boolean returnedToForeground;
    private static int startedActivities;
    private static boolean wentToBackground;

    private AppStateUtils() {
    }

    /** Follows the app's activities; the application registers it once at its start. */
    public static void register(Application application) {
        startedActivities = 0;
        wentToBackground = false;
        returnedToForeground = false;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0 && wentToBackground) {
                    returnedToForeground = true;
                    activity.startActivity(new Intent(activity, SplashActivity.class));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    wentToBackground = true;
                    returnedToForeground = false;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean isAppForeground() {
        return returnedToForeground;
    }

    public static boolean isSplashFinished() {
        return splashFinished;
    }

    public static void setSplashFinished(boolean finished) {
        splashFinished = finished;
    }

    public static boolean isVipUser() {
        return PayDataStore.getInstance().isVipUser();
    }

    public static boolean shouldShowAd() {
        return !isVipUser();
    }
}
