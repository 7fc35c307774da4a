/*
 * Sends work either to the Android main thread or to a shared pool of five worker threads.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static Handler mainHandler;
    private static ExecutorService workerPool = Executors.newFixedThreadPool(5); // 可根据需要调整线程池大小

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs synchronously before this returns. Otherwise it is
        // posted to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 已经在主线程
            runnable.run();
        } else {
            // The handler is created lazily on the first call made off the main thread.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        workerPool.execute(runnable);
    }
}
