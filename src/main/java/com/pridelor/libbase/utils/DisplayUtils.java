/*
 * Display checks for pages that draw under the status bar.
 */
package com.pridelor.libbase.utils;

import android.app.Activity;
import android.view.WindowManager;

public class DisplayUtils {

    // A page adds status-bar padding when its window is not full screen, that is when the status
    // bar takes room at the top.
    public static boolean hasStatusBarPadding(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0
                && ScreenUtils.getStatusBarHeight(activity) > 0;
    }
}
