package com.pridelor.libbase.videoedit.view.kt.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Posts work to the main thread, tagged by a token so that it can be removed. */
public final class ThreadUtils {
    public static final ThreadUtils INSTANCE = new ThreadUtils();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public final void postDelayed(String token, Runnable runnable, long delayMillis) {
        handler.postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }

    public final void cancelAll(String token) {
        handler.removeCallbacksAndMessages(token);
    }
}
