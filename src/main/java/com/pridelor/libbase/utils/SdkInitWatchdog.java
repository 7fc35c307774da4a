/*
 * Runs a one-shot timer on a single background thread. If markInitFinished has not been called
 * when the timeout expires, it logs the main thread's stack and reports SdkInitTimeOutException.
 * Call startWatchdog once, then markInitFinished when initialization completes.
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

public class SdkInitWatchdog {
  private static final ScheduledExecutorService watchdogExecutor =
      Executors.newSingleThreadScheduledExecutor();
  private static ScheduledFuture<?> watchdogFuture = null;
  /**
   * Volatile because the scheduled task reads it on the executor thread.
   */
  private static volatile boolean initFinished = false;

  public static void markInitFinished() {
    initFinished = true;
    if (watchdogFuture != null) {
      // Cancels with interruption and clears the handle, so a later startWatchdog can schedule
      // again. That later task never reports, because initFinished is never reset.
      watchdogFuture.cancel(true);
      watchdogFuture = null;
    }
  }

  private static void reportTimeout() {
    // 主线程卡死堆栈
    StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
    for (StackTraceElement element : stackTrace) {
      QLog.logDebug("MainThreadStack",element.toString());
    }
    CrashReportUtil.reportException(new SdkInitTimeOutException("SdkInitWatchdog 初始化超时"));
  }

  // 启动看门狗，超时时间单位 ms
  public static void startWatchdog(long timeoutMillis) {
    // A second call while a timer exists is ignored. The handle also stays set after the task
    // fires, so later calls are ignored too.
    if (watchdogFuture != null) return;
    watchdogFuture = watchdogExecutor.schedule(() -> {
      if (!initFinished) {
        reportTimeout();
      }
    }, timeoutMillis, TimeUnit.MILLISECONDS);
  }
}
