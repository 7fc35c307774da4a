/*
 * Connectivity checks (available, offline, type name) and the signed-in user's VIP state.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pridelor.libbase.login.UserInfoManager;

public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The context must be non-null; a missing connectivity service or no active network gives
        // null, which every caller treats as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // The active network must exist and also be connected; a network that is still connecting
        // counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isOffline(Context context) {
        return !isNetworkAvailable(context);
    }

    /**
     * Returns "none" when offline, fixed names for Wi-Fi, mobile and ethernet, and the platform's
     * own type name for any other type, such as Bluetooth.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return info.getTypeName();
        }
    }

    public static boolean isVip(Context context) {
        // Reads the UserInfoManager singleton's state; the answer does not depend on the
        // connection.
        return UserInfoManager.getInstance().isVip();
    }
}
