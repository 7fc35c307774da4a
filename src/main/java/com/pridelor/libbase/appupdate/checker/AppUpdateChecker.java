/*
 * The latest version code the server announced in the app config (0 until a config arrived).
 */
package com.pridelor.libbase.appupdate.checker;

public class AppUpdateChecker {

    private static volatile int latestVersionCode;

    public static int getLatestVersionCode() {
        return latestVersionCode;
    }

    public static void setLatestVersionCode(int versionCode) {
        latestVersionCode = versionCode;
    }
}
