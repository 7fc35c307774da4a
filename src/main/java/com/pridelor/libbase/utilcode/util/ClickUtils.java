/*
 * Click debouncing: a click counts only when the same view was not clicked within the last 500 ms.
 */
package com.pridelor.libbase.utilcode.util;

import android.os.SystemClock;
import android.view.View;

import java.util.WeakHashMap;

public class ClickUtils {

    private static final long INTERVAL_MS = 500;

    private static final WeakHashMap<View, Long> lastClicks = new WeakHashMap<>();

    public static synchronized boolean isValidClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        if (last != null && now - last < INTERVAL_MS) {
            return false;
        }
        lastClicks.put(view, now);
        return true;
    }

    public static boolean isSingleClick(View view) {
        return isValidClick(view);
    }
}
