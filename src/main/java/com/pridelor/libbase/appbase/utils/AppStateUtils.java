package com.pridelor.libbase.appbase.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.pridelor.libbase.paylibrary.PayDataStore;

import java.util.List;

import app.base.activity.BaseApplication;

/**
 * App state the shell asks about: whether the app is in the foreground, whether the splash screen
 * has finished, whether the user is a VIP (from the pay state) and whether ads apply to the user.
 */
public class AppStateUtils {
    private static volatile boolean splashFinished;

    private AppStateUtils() {
    }

    public static boolean isAppForeground() {
        Context context = BaseApplication.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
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
