/*
 * One background thread for analytics work, so events keep their order.
 */
package com.pridelor.libbase.data.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void runOnBackground(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
