/*
 * Reports a timeout when initialization is not marked complete within a given delay. startWatchdog
 * schedules a single check on one background thread, and markInitialized sets the volatile flag
 * and cancels that check. If the check runs first, it logs every main-thread stack frame and
 * reports an SdkInitTimeOutException through CrashReportUtil.
 */
package com.pridelor.libbase.utils;

import android.os.Looper;

import com.pridelor.libbase.error.SdkInitTimeOutException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 初始化看门狗
 * 用于检测 ContentProvider 初始化是否超时
 */
public class InitWatchdog {
    private static final ScheduledExecutorService WATCHDOG_EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    private static volatile boolean initialized = false;
    private static ScheduledFuture<?> timeoutFuture;

    public static void markInitialized() {
        initialized = true;
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
    }

    /**
     * 启动看门狗
     * @param timeoutMs 超时时间（毫秒）
     */
    public static void startWatchdog(long timeoutMs) {
        // Only the first call schedules a check; later calls are ignored until markInitialized
        // clears timeoutFuture.
        if (timeoutFuture != null) {
            return;
        }
        
        timeoutFuture = WATCHDOG_EXECUTOR.schedule(() -> {
            // The flag is rechecked because markInitialized may run after the task has already
            // started, when cancel can no longer stop it.
            if (!initialized) {
                onTimeout();
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);
    }

    private static void onTimeout() {
        // 1. 抓取卡死的主线程堆栈
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            QLog.logInfo("MainThreadStack", element.toString());
        }
        
        // 2. 上报到崩溃管理（使用自定义异常）
        CrashReportUtil.reportException(new SdkInitTimeOutException("ContentProviderInitWatchdog 初始化超时"));
    }
}
