/*
 * Latest version code published for this app, as last reported by the app config.
 */
package com.pridelor.libbase.appupdate.checker;

public class AppUpdateChecker {
    private static int latestVersionCode;

    public static int getLatestVersionCode() {
        return latestVersionCode;
    }

    public static void setLatestVersionCode(int versionCode) {
        latestVersionCode = versionCode;
    }
}
