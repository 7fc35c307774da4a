/*
 * Shares one process-wide single-thread executor, so submitted tasks run one at a time.
 */
package com.pridelor.libbase.qlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
}
