/*
 * Runs tasks either on the main thread or on one shared pool of five background threads.
 */
package com.pridelor.libbase.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static ExecutorService threadPool = Executors.newFixedThreadPool(5);

    /**
     * 主线程执行
     */
    public static void runOnUiThread(Runnable runnable) {

        // On the main looper the task runs synchronously. Otherwise it is posted to a lazily
        // created main-thread Handler, so it runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        }
    }

    /**
     * 子线程执行
     */
    public static void runInBackground(Runnable runnable) {
        threadPool.execute(runnable);
    }

    private static Handler mainHandler;
}
