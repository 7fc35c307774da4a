/*
 * Moves work between threads for the login code. runInBackground queues tasks on a shared pool of
 * five threads, so at most five run at once and the rest wait. runOnMainThread posts tasks to a
 * Handler on the main Looper, and that Handler is created on first use.
 */
package com.pridelor.libbase.login.sso.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程处理工具类。
 * <p>
 * 提供将 Runnable 任务调度到后台线程或切换回主线程的静态方法。
 * 内部使用固定大小的线程池执行后台任务。
 * </p>
 */
public class ThreadUtils {

    /**
     * 负责在主线程（UI 线程）执行任务的 Handler。
     */
    private static Handler mainHandler;

    /**
     * 用于执行耗时后台任务的线程池，固定 5 个线程。
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * 将 Runnable 任务发布到主线程（UI 线程）执行。
     * <p>
     * 如果 mainHandler 尚未初始化，则会懒加载初始化。
     * </p>
     *
     * @param runnable 要在主线程执行的任务。
     */
    public static void runOnMainThread(Runnable runnable) {
        // 懒加载初始化 Handler，确保其与主线程 Looper 关联
        if (mainHandler == null) {
            // getMainLooper ties the Handler to the main thread, whichever thread makes the first
            // call.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // post always queues the task, even when called from the main thread, so it runs later and
        // not inline.
        mainHandler.post(runnable);
    }

    /**
     * 将 Runnable 任务发布到后台线程池执行。
     * <p>
     * 用于执行耗时任务，以避免阻塞 UI 线程。
     * </p>
     *
     * @param runnable 要在后台线程执行的任务。
     */
    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

}
