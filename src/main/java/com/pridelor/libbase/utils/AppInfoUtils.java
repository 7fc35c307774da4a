/*
 * The app's package name, version name and version code from the PackageManager; checkDevice
 * tells whether the app runs on an emulator.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfoUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Flag 0 asks for no extra package data; NameNotFoundException becomes null, which the version
     * getters turn into "" and 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives "" both when the package info is missing and when it has no version name, so
        // callers never see null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    // true on a real device, false on an emulator
    public static boolean checkDevice(Context context) {
        // Null build strings become "" so the contains and startsWith checks below cannot throw.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        // Returns false when any emulator marker appears, e.g. a fingerprint starting with
        // "generic" or hardware "ranchu"; every other device counts as real.
        return !(fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu"));
    }
}
