/*
 * Starts whatever activity handles a URL as intent data, with no action set, returning false
 * instead of throwing when the start fails.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UriLauncher {
    public static boolean launchUri(Context context, String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
